/*
 * A switch preference that uses a vertical switch layout on tablets. When highlightEnabled is set,
 * each bind makes sure the row has a state-list background and schedules unhighlightTask on that
 * row one second later. Only the most recently bound row keeps a pending task.
 */
package com.samsung.android.app.calendar.commonnotificationtype.view.ringtonepicker;

import highlight.UnhighlightTask;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import device.DeviceTypeUtils;

import com.samsung.android.calendar.R;

public class IgnoreSoundPreference extends SwitchPreferenceCompat {
    /**
     * Posted to the bound row after each highlighted bind and removed from the previous row before
     * a new one is scheduled.
     */
    public final UnhighlightTask unhighlightTask = new UnhighlightTask(this, 20);
    public Drawable itemBackground;
    public View highlightedView;
    /**
     * False by default, so binding behaves like a plain SwitchPreferenceCompat until this is set.
     */
    public boolean highlightEnabled = false;

    public IgnoreSoundPreference(Context context) {
        super(context);
        // The layout is replaced after the superclass constructor runs, so on tablets it takes the
        // place of whatever layout super chose; each constructor repeats this check.
        if (DeviceTypeUtils.isTablet(context)) {
            super.setLayoutResource(R.layout.layout_setting_switch_preference_vertical);
        }
    }

    public IgnoreSoundPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (DeviceTypeUtils.isTablet(context)) {
            super.setLayoutResource(R.layout.layout_setting_switch_preference_vertical);
        }
    }

    public IgnoreSoundPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (DeviceTypeUtils.isTablet(context)) {
            super.setLayoutResource(R.layout.layout_setting_switch_preference_vertical);
        }
    }

    public IgnoreSoundPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        if (DeviceTypeUtils.isTablet(context)) {
            super.setLayoutResource(R.layout.layout_setting_switch_preference_vertical);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        if (highlightEnabled) {
            View view = holder.itemView;

            // Cancels the task still pending on the previously highlighted view, so a rebind does
            // not leave two timers running.
            if (highlightedView != null) {
                highlightedView.removeCallbacks(unhighlightTask);
            }

            highlightedView = view;

            itemBackground = view.getBackground();

            // A row whose background is not a StateListDrawable gets the theme's
            // selectableItemBackground, resolved through the current theme.
            if (!(itemBackground instanceof StateListDrawable)) {
                Context context = view.getContext();

                TypedValue typedValue = new TypedValue();

                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                itemBackground = context.getResources().getDrawable(typedValue.resourceId, context.getTheme());
                view.setBackground(itemBackground);
            }

            // The task runs one second after the bind, on the row's view.
            view.postDelayed(unhighlightTask, 1000L);
        }
    }
}
