/*
 * List preference whose row carries a switch. onBindViewHolder sets the summary's text direction,
 * thins the divider on low-density screens, takes the bound switch, hooks a listener to it, and
 * then applies any pending switch state through applySwitchState. Summaries are tinted
 * primary_dark, and the empty onClick keeps a row tap from opening the list dialog.
 */
package com.samsung.android.app.calendar.view.settings.reminder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.calendar.R;

import listeners.SwitchCheckedListener;

import util.PreferenceColorUtils;
import util.StringUtils;

public class ReminderSettingsListPreference extends ListPreference {
    public String offSummary;
    public String onSummary;
    public final Context context;
    public boolean interactionLocked = false;
    /**
     * Replaced on each bind and null until the first one, so switch updates have nowhere to go
     * before then.
     */
    public SwitchCompat switchWidget = null;
    public boolean switchAttached = false;
    public boolean switchEnabled = false;
    /**
     * When set, applySwitchState copies switchEnabled onto the bound switch and clears the flag.
     * If no switch is bound yet, the flag stays set until the next bind applies it.
     */
    public boolean updatePending = false;

    public ReminderSettingsListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public final void applySwitchState() {
        SwitchCompat switchCompat;
        if (this.updatePending && (switchCompat = this.switchWidget) != null) {
            boolean enabled = this.switchEnabled;
            // One value drives checked, enabled, clickable and focusable together, so a switch
            // that is off also can't be reached by touch or focus.
            switchCompat.setChecked(enabled);
            this.switchWidget.setEnabled(enabled);
            this.switchWidget.setClickable(enabled);
            this.switchWidget.setFocusable(enabled);
            this.updatePending = false;
        }
    }

    @Override
    public final void setSummary(CharSequence charSequence) {
        super.setSummary(charSequence);
        PreferenceColorUtils.setSummaryColor(this, getContext().getColor(R.color.primary_dark));
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView textView = (TextView) holder.findViewById(16908304);
        if (textView != null) {
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        Context context = this.context;
        // Runs only with a non-null context at 320 dpi or below, where the divider is forced to 1
        // px wide; at 480 dpi it keeps its layout width.
        if (!(context == null || context.getResources().getDisplayMetrics().densityDpi > 320)) {
            View divider = holder.findViewById(R.id.settings_divider);
            if (divider != null) {
                ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
                layoutParams.width = 1;
                divider.setLayoutParams(layoutParams);
                divider.requestLayout();
            }
        }
        SwitchCompat switchCompat = (SwitchCompat) holder.findViewById(16908351);
        this.switchWidget = switchCompat;
        switchCompat.setOnCheckedChangeListener(new SwitchCheckedListener(this, 5));
        if (!StringUtils.isEmpty(getTitle())) {
            this.switchWidget.setContentDescription(getTitle());
        }
        applySwitchState();
    }

    @Override
    public final void onClick() {
    }
}
