package com.samsung.android.app.calendar.view.settings.alternatecalendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.samsung.android.calendar.R;

import util.PreferenceColorUtils;

import qs.Logger;

/**
 * Plain ListPreference whose summary text is always recolored and whose p() override runs nothing.
 */
public class AlternateCalendarSettingsListPreference extends ListPreference {
    public AlternateCalendarSettingsListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void C(CharSequence charSequence) {
        super.C(charSequence);
        PreferenceColorUtils.setSummaryColor(this, n.getColor(R.color.primary_dark));
    }

    @Override
    public final void p() {
    }

    /**
     * Example: "1" shows the second label. An index at or past the label count is ignored;
     * non-numeric, null or negative input lands in the catch and is only logged.
     */
    public final void setValueLabel(String str) {
        try {
            int parseInt = Integer.parseInt(str);
            String[] stringArray = this.n.getResources().getStringArray(R.array.preferences_alternate_calendar_labels);
            if (parseInt < stringArray.length) {
                C(stringArray[parseInt]);
            }
        } catch (Exception e) {
            Logger.log("AlternateCalendarSettingsListPreference", "Exception on :" + e.getMessage());
        }
    }
}
