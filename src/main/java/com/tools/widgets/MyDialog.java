/*
 * Confirmation dialog with a title, a message and two buttons. show sets the content layout and
 * looks up the views on every call, so the view fields are null until the first show and are
 * replaced on each later one. The text, button and listener setters must therefore be called after
 * show, and again after any re-show. The String title and content are also kept for the getters.
 */
package com.tools.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jiull.server.R;

public class MyDialog extends Dialog {
    /**
     * These hold only values passed as Strings. The resource-id overloads change the shown text
     * without updating them.
     */
    private String title = null;
    private String content = null;
    private TextView dialog_title;
    private TextView dialog_content;
    private Button dialog_negative_btn;
    private Button dialog_positive_btn;
    private Context context;

    public MyDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void show() {
        setContentView(R.layout.view_dialog_layout);
        initView();
        super.show();
    }

    private void initView() {
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_content = (TextView) findViewById(R.id.dialog_content);
        dialog_positive_btn = (Button) findViewById(R.id.dialog_positive_btn);
        dialog_negative_btn = (Button) findViewById(R.id.dialog_negative_btn);
    }

    public void setButtonText(String positiveStr, String negativeStr) {
        dialog_positive_btn.setText(positiveStr);
        dialog_negative_btn.setText(negativeStr);
    }

    public void setButtonText(int positiveStr, int negativeStr) {
        dialog_positive_btn.setText(positiveStr);
        dialog_negative_btn.setText(negativeStr);
    }

    public void negButtonIsShow(boolean bol) {
        // Showing acts only when the button is GONE, so an INVISIBLE button stays invisible.
        if (bol) {
            if (dialog_negative_btn.getVisibility() == View.GONE)
                dialog_negative_btn.setVisibility(View.VISIBLE);
        } else {
            dialog_negative_btn.setVisibility(View.GONE);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        dialog_title.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        dialog_title.setText(titleId);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        dialog_content.setText(content);
    }

    public void setContent(int content) {
        dialog_content.setText(content);
    }

    /**
     * One flag sets back-key cancel, outside-touch cancel and the negative button, so a
     * non-cancelable dialog offers only the positive button.
     */
    public void setCancle(boolean isCancle) {
        this.setCancelable(isCancle);
        this.setCanceledOnTouchOutside(isCancle);
        negButtonIsShow(isCancle);
    }

    public void setClick(final MyDialogListener listener) {
        // On either button the listener runs first and the dialog is dismissed after. The listener
        // must not be null.
        dialog_positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPositive();
                MyDialog.this.dismiss();
            }
        });

        dialog_negative_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNegative();
                MyDialog.this.dismiss();
            }
        });
    }
}
