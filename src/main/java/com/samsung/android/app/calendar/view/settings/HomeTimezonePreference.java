/*
 * List preference for the home time zone. Its empty onClick means tapping the row never opens the
 * list dialog. Its summary is recolored every time it is set.
 */
package com.samsung.android.app.calendar.view.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.samsung.android.calendar.R;

import util.PreferenceColorUtils;

public class HomeTimezonePreference extends ListPreference {
    public HomeTimezonePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void setSummary(CharSequence charSequence) {
        super.setSummary(charSequence);
        PreferenceColorUtils.setSummaryColor(this, getContext().getColor(R.color.primary_dark));
    }

    @Override // androidx.preference.Preference
    public final void onClick() {
    }
}
