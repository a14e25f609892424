/*
 * Shows the chosen alternate calendar as this preference's summary, taking the label from a
 * resource array by numeric index, and tints every summary it sets with the primary_dark color.
 */
package com.samsung.android.app.calendar.view.settings.alternatecalendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.samsung.android.calendar.R;

import util.PreferenceColorUtils;

import qs.Logger;

/**
 * Plain ListPreference whose summary text is always recolored and whose onClick() override runs nothing.
 */
public class AlternateCalendarSettingsListPreference extends ListPreference {
    public AlternateCalendarSettingsListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void setSummary(CharSequence charSequence) {
        super.setSummary(charSequence);
        // The color is applied after super.setSummary on every call, including calls made from
        // setValueLabel.
        PreferenceColorUtils.setSummaryColor(this, getContext().getColor(R.color.primary_dark));
    }

    @Override
    public final void onClick() {
    }

    public final void setValueLabel(String str) {
        try {
            // Example: "2" picks labels[2]. "9" with fewer labels leaves the summary unchanged.
            // "abc" throws NumberFormatException, which the catch logs.
            int parseInt = Integer.parseInt(str);
            String[] stringArray = getContext().getResources().getStringArray(R.array.preferences_alternate_calendar_labels);
            if (parseInt < stringArray.length) {
                setSummary(stringArray[parseInt]);
            }
        } catch (Exception e) {
            Logger.log("AlternateCalendarSettingsListPreference", "Exception on :" + e.getMessage());
        }
    }
}
