/*
 * Dialog whose only content is one percentage bar, padded by 16 dp and 56 dp tall; callers push
 * the progress value through setProgress.
 */
package com.tools.widgets.numberProgressBar;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * 下载进度对话框，进度为0到100。
 */
public class ProgressBarDialog extends Dialog {
    private HorizontalProgressBarWithNumber mProgressBar;

    public ProgressBarDialog(Context context) {
        super(context);
        // A touch outside does not close the dialog, but back still can, since cancelable is left
        // as it is.
        setCanceledOnTouchOutside(false);
        mProgressBar = new HorizontalProgressBarWithNumber(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mProgressBar.setPadding(padding, padding, padding, padding);
        setContentView(mProgressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (56 * context.getResources().getDisplayMetrics().density)));
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }
}
