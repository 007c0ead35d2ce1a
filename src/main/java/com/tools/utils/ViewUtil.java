/*
 * Adds a length limit to an EditText without dropping the input filters it already has.
 */
package com.tools.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

/**
 * View工具类
 */
public class ViewUtil {

    /**
     * 限制输入长度，保留已设置的过滤器
     */
    public static void limitCharLength(int max, EditText editText) {
        InputFilter[] old = editText.getFilters();
        // setFilters replaces the whole set, so the old filters are copied over first.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new InputFilter.LengthFilter(max);
        editText.setFilters(filters);
    }
}
