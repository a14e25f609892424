package com.samsung.android.app.calendar.commonlocationpicker;

/** Two values kept together (for the weather screen: its fragment manager and its fragment). */
public final class PairHolder {
    public Object first;
    public Object second;
}
