/*
 * Opens CalendarStyleActivity on a large landscape screen with the fake calendar provider. It
 * checks that the two-week month preview is drawn with sample event bars. It also checks that
 * changing the month text-size preference redraws the preview's day-of-week header at the matching
 * height.
 */
package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.app.calendar.view.settings.MonthPreview;
import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class CalendarStyleActivityTest {
    @org.junit.Rule
    public com.samsung.android.calendar.CalendarProviderRule calendar = new com.samsung.android.calendar.CalendarProviderRule();

    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("com.android.calendar_preferences", 0);

    @Test
    public void textSizeChangeRedrawsTheTwoWeekPreview() {
        CalendarStyleActivity activity = Robolectric.buildActivity(CalendarStyleActivity.class).setup().get();
        MonthPreview preview = activity.findViewById(R.id.setting_preview_2_weeks);
        assertNotNull(preview);
        // The two-week preview holds exactly two week rows.
        assertEquals(2, preview.weekCount);
        // The grid starts on the Sunday before 1 May 2023 (Julian day 2460065) and holds sample bars.
        assertEquals(2460065, preview.monthView.getMonthDisplayedPeriod().startDay);
        assertFalse(preview.monthView.eventBars.isEmpty());

        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_extended_toolbar_content);
        ListPreference textSize = fragment.findPreference("preferences_month_text_size");
        // A value of -2 should give the extra-small header height. Idling the main looper lets the
        // change reach the preview before its height is read.
        textSize.setValue("-2");
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.month_header_height_extra_small),
                preview.dayOfWeekView.getLayoutParams().height);
    }
}
