/*
 * A spinner for choosing the map type that reports its selected index through
 * SpinnerPositionProvider. When tapped with a listener attached whose activity reports the new UI,
 * it also logs an analytics event before the normal click handling.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.spinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import com.samsung.android.app.calendar.commonlocationpicker.ActivityMapTypeListener;
import com.samsung.android.app.calendar.commonlocationpicker.MapTypeListener;
import com.samsung.android.app.calendar.commonlocationpicker.SpinnerPositionProvider;
import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity;

import jw.AnalyticsLogger;

public class MapTypeSpinner extends AppCompatSpinner implements SpinnerPositionProvider {

    /**
     * Set through setListener. performClick casts it to ActivityMapTypeListener, so any listener
     * given here must be of that type.
     */
    public MapTypeListener listener;

    @Override
    public final boolean performClick() {
        if (listener != null) {
            LocationActivity activity = ((ActivityMapTypeListener) this.listener).activity;
            if (activity.isNewUi()) {
                AnalyticsLogger.logEvent("062", "1657");
            }
        }

        return super.performClick();
    }

    public MapTypeSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public Integer getSelectedPosition() {
        return getSelectedItemPosition();
    }

    public void setListener(MapTypeListener listener) {
        this.listener = listener;
    }
}
