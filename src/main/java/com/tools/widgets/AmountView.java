/*
 * Quantity picker made of minus and plus buttons around an editable number field. The buttons step
 * the number between 1 and the stock limit, and a text watcher cuts any typed value above the
 * limit down to it. Both paths read the same limit, which is 1 until it is set.
 */
package com.tools.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jiull.server.R;

/**
 * 数量选择：减号、可输入的数量、加号。数量在1和库存上限之间。
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    /**
     * Upper bound shared by the buttons and the text watcher; it stays 1 until setGoods_storage is
     * called.
     */
    private int goods_storage = 1;
    private EditText etAmount;
    private Button btnDecrease, btnIncrease;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        btnDecrease = (Button) findViewById(R.id.btn_amount_decrease);
        btnDecrease.setOnClickListener(this);
        etAmount = (EditText) findViewById(R.id.et_amount);
        btnIncrease = (Button) findViewById(R.id.btn_amount_increase);
        btnIncrease.setOnClickListener(this);
        // 输入超过上限时改为上限
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is parsed as a long so typed values beyond int range still compare.
                // Replacing the text fires this watcher again, and that second pass finds the
                // value within range and stops.
                if (s.length() > 0 && Long.parseLong(s.toString()) > goods_storage) {
                    s.replace(0, s.length(), String.valueOf(goods_storage));
                }
            }
        });
    }

    /**
     * 设置库存上限
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    /**
     * 当前数量，未输入时为空字符串
     */
    public String getNumber() {
        return etAmount.getText().toString();
    }

    @Override
    public void onClick(View v) {
        String text = etAmount.getText().toString();
        // An empty field counts as 0, so either button then sets it to 1.
        int amount = text.length() == 0 ? 0 : Integer.parseInt(text);
        if (v == btnDecrease && amount > 1) {
            amount--;
        } else if (v == btnIncrease && amount < goods_storage) {
            amount++;
        }
        // Math.max keeps the shown amount at least 1. For example, with an empty field and a limit
        // of 0, plus leaves 0, which is shown as 1.
        etAmount.setText(String.valueOf(Math.max(amount, 1)));
    }
}
