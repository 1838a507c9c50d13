package com.jaygoo.widget;

/**
 * Stand-in for Jay-Goo RangeSeekBar's OnRangeChangedListener (the library is not served).
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
