/*
 * Settings row that picks the event title font size on a five-step seek bar, with small and large
 * labels that step it down or up. Stored values are the strings in fontSizeValues, "-2" to "2",
 * and a seek position is the stored value plus 2. onBindViewHolder must run first, because it
 * caches the views and the static sizeLabels that updateSeekBar reads. updateSeekBar moves one
 * step within 0 to 4, announces the new label and passes the position to updateFontSize.
 * updateFontSize writes the value only when it differs from what is stored.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.calendar.R;

import common.AppTrace;

import debug.Debug;

import lv.DeviceTypeUtils;

import preferencelisteners.FontSizeClickListener;
import preferencelisteners.NoOpClickListener;

import seekbar.FontSizeSeekListener;

import jw.AnalyticsLogger;

import util.PreferenceColorUtils;
import util.ViewBinder;

public class EventTitleFontSizePreference extends Preference {
    private static final String TAG = "EventTitleFontSizePreference";
    /**
     * The array index equals the seek position; the stored value is that position minus 2.
     */
    public static final String[] fontSizeValues = {"-2", "-1", "0", "1", "2"};
    /**
     * Static, so all instances share it, and every bind reloads it from resources. It needs at
     * least five entries to cover positions 0 to 4.
     */
    public static String[] sizeLabels;
    public PreferenceViewHolder holder;
    public final Context preferenceContext;
    public TextView mEventTitleFontSizeLargeTextView;
    public TextView mEventTitleFontSizeSmallTextView;
    public SeslSeekBar mEventTitleFontSizeSeekBar;

    public EventTitleFontSizePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.preferenceContext = context;
    }

    public final int getFontSizeIndex() {
        // The default is "0" on tablets and "-1" on phones, which gives position 2 or 1. A stored
        // "1" gives 1 + 2 = 3. A stored string that is not an integer makes parseInt throw.
        return Integer.parseInt(AppTrace.getString(this.preferenceContext, getKey(), DeviceTypeUtils.isTablet() ? "0" : "-1")) + 2;
    }

    public final void updateFontSize(int index) {
        if (this.preferenceContext == null) {
            boolean debugEnabled = Debug.enabled;
            Log.e(TAG, "updatePreference | mContext is null");
            return;
        }
        String[] values = fontSizeValues;
        String newValue = values[index];
        String key = getKey();
        // This is the same device default as in getFontSizeIndex, used when nothing is stored.
        String currentValue = DeviceTypeUtils.isTablet() ? "0" : "-1";
        SharedPreferences preferences = AppTrace.getPreferences(this.preferenceContext);
        try {
            currentValue = preferences.getString(key, currentValue);
        } catch (ClassCastException e) {
            // a stored value of another type keeps the default
        }
        // Writing only on change avoids a notification and an analytics event when the chosen size
        // is already saved. For example, position 2 on a tablet with nothing stored maps to "0",
        // which equals the default, so nothing is written.
        if (!currentValue.equals(newValue)) {
            PreferenceColorUtils.notifyValueChanged(this.preferenceContext, getKey(), newValue);
            AppTrace.putString(this.preferenceContext, getKey(), newValue);
            // The logged index is read back from storage rather than taken from the index
            // argument.
            AnalyticsLogger.logEvent("039", "1223", Integer.toString(getFontSizeIndex()));
        }
    }

    public final void updateSeekBar(boolean increase) {
        SeslSeekBar seekBar = this.mEventTitleFontSizeSeekBar;
        if (seekBar == null) {
            boolean debugEnabled = Debug.enabled;
            Log.e(TAG, "updateSeekBar | mEventTitleFontSizeSeekBar is null");
            return;
        }
        int progress = seekBar.getProgress();
        if (increase) {
            // Progress is clamped to 0 to 4: increasing at 4 or decreasing at 0 returns without
            // announcing or saving.
            if (progress >= 4) {
                return;
            }
            progress++;
        } else if (progress <= 0) {
            return;
        } else {
            progress--;
        }
        this.mEventTitleFontSizeSeekBar.setProgress(progress);
        // sizeLabels is indexed by the new progress, so a bind must have loaded it first.
        this.mEventTitleFontSizeSeekBar.announceForAccessibility(sizeLabels[progress]);
        updateFontSize(progress);
    }

    @Override // androidx.preference.Preference
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        boolean isAccessibilityEnabled = ViewBinder.isAccessibilityEnabled(this.preferenceContext);
        this.holder = holder;
        this.mEventTitleFontSizeSeekBar = (SeslSeekBar) holder.itemView.findViewById(R.id.event_title_font_size_seek_bar);
        this.mEventTitleFontSizeSmallTextView = (TextView) this.holder.itemView.findViewById(R.id.event_title_font_size_small);
        this.mEventTitleFontSizeLargeTextView = (TextView) this.holder.itemView.findViewById(R.id.event_title_font_size_large);
        // The two labels act as buttons only when accessibility is enabled; otherwise they are
        // neither clickable nor focusable. Their click listeners are still attached below.
        this.mEventTitleFontSizeSmallTextView.setClickable(isAccessibilityEnabled);
        this.mEventTitleFontSizeSmallTextView.setFocusable(isAccessibilityEnabled);
        this.mEventTitleFontSizeLargeTextView.setClickable(isAccessibilityEnabled);
        this.mEventTitleFontSizeLargeTextView.setFocusable(isAccessibilityEnabled);
        if (isAccessibilityEnabled && this.preferenceContext != null && this.mEventTitleFontSizeSmallTextView != null && this.mEventTitleFontSizeLargeTextView != null) {
            Resources resources = this.preferenceContext.getResources();
            String string = resources.getString(R.string.button);
            // The descriptions read "<decrease text>, <button text>" and "<increase text>, <button
            // text>".
            String decreaseDescription = resources.getString(R.string.preferences_event_title_font_size_decrease) + ", " + string;
            String increaseDescription = resources.getString(R.string.preferences_event_title_font_size_increase) + ", " + string;
            this.mEventTitleFontSizeSmallTextView.setContentDescription(decreaseDescription);
            this.mEventTitleFontSizeLargeTextView.setContentDescription(increaseDescription);
        }
        this.mEventTitleFontSizeSmallTextView.setOnClickListener(new FontSizeClickListener(this, 0));
        this.mEventTitleFontSizeLargeTextView.setOnClickListener(new FontSizeClickListener(this, 1));
        sizeLabels = this.preferenceContext.getResources().getStringArray(R.array.preferences_event_title_font_size_labels);
        this.mEventTitleFontSizeSeekBar.setMode(8);
        // Each bind restores progress from storage, and the state description uses the label for
        // that same position.
        this.mEventTitleFontSizeSeekBar.setProgress(getFontSizeIndex());
        this.mEventTitleFontSizeSeekBar.setStateDescription(sizeLabels[getFontSizeIndex()]);
        // Step changes are spoken through announceForAccessibility instead.
        this.mEventTitleFontSizeSeekBar.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        this.mEventTitleFontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this, 1));
        this.mEventTitleFontSizeSeekBar.setOnClickListener(new NoOpClickListener(0));
    }
}
