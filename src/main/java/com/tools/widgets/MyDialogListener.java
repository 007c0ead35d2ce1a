/*
 * Callbacks for MyDialog's two buttons, run before it dismisses.
 */
package com.tools.widgets;

public interface MyDialogListener {
    public void onPositive();

    public void onNegative();
}
