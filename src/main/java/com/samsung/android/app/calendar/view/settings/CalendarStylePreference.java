/*
 * Settings row that previews the calendar style and has a button to change it. The layout is
 * chosen once, in the constructor. A later rotation, window-mode change or theme change therefore
 * shows only in a newly created instance.
 */
package com.samsung.android.app.calendar.view.settings;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.calendar.R;

import lv.DeviceTypeUtils;

import qs.ActivityUtils;

import styles.StyleClickListener;

import ui.PreferenceColorUtils;

public class CalendarStylePreference extends Preference {
    public CalendarStylePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Activity activity = (Activity) context;
        // The landscape preview is used only when all four conditions hold: landscape, tablet, not
        // multi-window and not dark theme. For example, a landscape tablet in dark theme falls
        // back to the standard one-week preview. The cast requires an activity context.
        if (ActivityUtils.isLandscape(activity) && DeviceTypeUtils.isTablet() && !ActivityUtils.isMultiWindow(activity) && !PreferenceColorUtils.isDarkTheme()) {
            setLayoutResource(R.layout.layout_setting_month_preview_1_week_landscape);
        } else {
            setLayoutResource(R.layout.layout_setting_month_preview_1_week);
        }
    }

    @Override // androidx.preference.Preference
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ((AppCompatButton) holder.itemView.findViewById(R.id.change_calendar_style_button)).setOnClickListener(new StyleClickListener(this, 2));
    }
}
