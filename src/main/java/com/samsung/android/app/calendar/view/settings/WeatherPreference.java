/*
 * Switch preference whose switch can be hidden together with its widget frame and divider.
 * onBindViewHolder caches those three views from the bound row and then calls
 * applySwitchVisibility, which shows or hides them from switchEnabled. The flag defaults to true,
 * and a change takes effect the next time applySwitchVisibility runs, which happens on every bind.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeslSwitchPreferenceScreen;

import com.samsung.android.calendar.R;
import com.samsung.android.rubin.sdk.module.fence.a_2;

import jw.ViewUtils;

import lv.DeviceTypeUtils;

public class WeatherPreference extends SeslSwitchPreferenceScreen {
    public final String logTag = "WeatherPreference";
    /**
     * When false, the switch, widget frame and divider are set to GONE, and the switch's
     * accessibility text is left untouched on bind.
     */
    public boolean switchEnabled = true;
    /**
     * These three views are looked up from the row on each bind, so they always point at the most
     * recently bound row.
     */
    public View switchWidget;
    public View widgetFrame;
    public View switchDivider;

    public WeatherPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        applyLayout(context);
    }

    public WeatherPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyLayout(context);
    }

    public WeatherPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        applyLayout(context);
    }

    public WeatherPreference(Context context) {
        super(context, null);

        applyLayout(context);
    }

    public final void applyLayout(Context context) {
        if(DeviceTypeUtils.useLargeLayout(context)) {
            S = R.layout.layout_setting_switch_preference_large;
        } else {
            S = R.layout.layout_setting_switch_preference;
        }
    }

    /**
     * Logs the flag, then sets all three views to VISIBLE when it is enabled or to GONE otherwise,
     * so hidden views take no space in the row.
     */
    public final void applySwitchVisibility() {
        a_2.appendAndLog(new StringBuilder("mIsSwitchEnabled "), this.switchEnabled, this.logTag);
        ViewUtils.setVisibility(this.switchEnabled ? View.VISIBLE : View.GONE, this.widgetFrame);
        ViewUtils.setVisibility(this.switchEnabled ? View.VISIBLE : View.GONE, this.switchWidget);
        ViewUtils.setVisibility(this.switchEnabled ? View.VISIBLE : View.GONE, this.switchDivider);
    }

    @Override
    public final void p() {

    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        // The superclass binds first; the views are then looked up in the bound item view and
        // their visibility is applied.
        super.onBindViewHolder(holder);
        this.switchWidget = holder.itemView.findViewById(android.R.id.switch_widget);
        this.widgetFrame = holder.itemView.findViewById(android.R.id.widget_frame);
        this.switchDivider = holder.itemView.findViewById(R.id.switch_divider_normal);

        applySwitchVisibility();

        // The description and tooltip are only changed while the switch is shown.
        if (this.switchEnabled) {
            View thumView = holder.findViewById(android.R.id.switch_widget);
            if (thumView != null) {
                thumView.setContentDescription(u_3);
                TooltipCompat.setTooltipText(thumView, null);
            }
        }
    }
}
