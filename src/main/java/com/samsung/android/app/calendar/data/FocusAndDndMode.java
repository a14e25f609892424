/*
 * Plain holder of three int flags for do-not-disturb bypass and focus mode state, without Gson
 * exposure.
 */
package com.samsung.android.app.calendar.data;

public class FocusAndDndMode {
    public int canByPassDnd;
    public int isCalendarAddedToFocusMode;
    public int isFocusMode;
}
