/*
 * Declares the controls for an animated number view: its value, duration, end callback and start.
 */
package com.tools.widgets.RaiseNumText;

public interface IRiseNumber
{
    void setOnEndListener(RiseNumberTextView.EndListener callback);
    void withNumber(int number);
    void withNumber(float number);
    void setDuration(long duration);
    void start();
}
