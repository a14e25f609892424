/*
 * Picks a summary provider for a settings entry once, when the entry is built, based on its
 * preference key.
 */
package com.samsung.android.app.calendar.salog.view.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import ci.SummaryProvider
import md.FieldSummaryProvider
import pn.ListSummaryProvider

open class SaPopUpPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {
    var summaryValueProvider: ci.SummaryProvider? = null

    init {
        // key is already set here from attrs, because Kotlin runs this init block after the
        // Preference superclass constructor has read the attributes.
        val key = key
        // Keys are compared ignoring case. A null key or any key other than the five listed leaves
        // summaryValueProvider null.
        when {
            "preferences_week_start_day".equals(key, ignoreCase = true) -> summaryValueProvider = FieldSummaryProvider(10)
            "preferences_today_tz".equals(key, ignoreCase = true) -> summaryValueProvider = ListSummaryProvider(10)
            "preferences_event_title_font_size".equals(key, ignoreCase = true) -> summaryValueProvider = FieldSummaryProvider(11)
            "preferences_event_color".equals(key, ignoreCase = true) -> summaryValueProvider = ListSummaryProvider(11)
            "preferences_dark_mode".equals(key, ignoreCase = true) -> summaryValueProvider = FieldSummaryProvider(12)
        }
    }
}
