/*
 * Switch preference for a handwriting option that lets a checked-state change through only when no
 * earlier change is pending. After accepting one, it posts a DelayedTask to the main looper for
 * 750 ms later.
 */
package com.samsung.android.app.calendar.view.settings.calendarlabs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.sdk.pen.engine.writingview.DelayedTask;

/**
 * Drops repeated setChecked() calls while changePending is set.
 */
public class HandwritingSwitchPreference extends SwitchPreferenceCompat {
    /**
     * Set by the first accepted setChecked; this class itself never sets it back to false.
     */
    public boolean changePending;

    public HandwritingSwitchPreference(Context context) {
        super(context);
    }

    public HandwritingSwitchPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HandwritingSwitchPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public HandwritingSwitchPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public final void setChecked(boolean checked) {
        if (!changePending) {
            changePending = true;
            // The flag is set before the post and before super.setChecked, so any repeated call
            // made in the meantime is dropped.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 22), 750);
            super.setChecked(checked);
        }
    }
}
