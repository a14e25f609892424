package com.android.calendar;

import androidx.fragment.app.FragmentActivity;

/**
 * The old generation's main screen, as the embedded lists see it: while a list's selection mode
 * is open it hides its own views around the list, and shows them again when the mode closes.
 */
public abstract class AllInOneActivity extends FragmentActivity {
    public abstract void setViewVisibility(int visibility);
}
