/*
 * Fills two summary lines for an alert setting: the calendars named in the stored configJson, and
 * a devices line handled by a task run on the IO dispatcher. Each bind saves the view holder and
 * recomputes the summary. updateSummary writes into that saved holder, so it has no effect before
 * the first bind.
 */
package com.samsung.android.app.calendar.view.settings

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import auth.SmartThingsAccount
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.platform.smartthings.SmartThingsGsonData
import com.samsung.android.libcalendar.platform.smartthings.SmartThingsGsonProvider
import common.AppTrace
import qs.Logger
import emoji.EmojiProvider
import filter.AccountFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.CalendarNameAppender
import sync.SyncLock
import task.SmartThingsDeviceTask

open class SmartThingsAlertPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {
    @JvmField
    var holder: PreferenceViewHolder? = null
    @JvmField
    val lock = SyncLock()
    @JvmField
    var configJson: String? = null

    fun updateSummary(summaryFirst: String?, summarySecond: String?) {
        // There is no holder before the first onBindViewHolder, so calls made then do nothing.
        val summaryHolder: PreferenceViewHolder = holder ?: return
        val summaryFirstPreference = summaryHolder.itemView.findViewById<TextView>(R.id.smartthing_summary_calendars)
        val summarySecondPreference = summaryHolder.itemView.findViewById<TextView>(R.id.smartthing_summary_devices)
        // Both lines are hidden if either text is empty; measureConfigurationData passes two empty
        // strings to hide them.
        if (TextUtils.isEmpty(summaryFirst) || TextUtils.isEmpty(summarySecond)) {
            summaryFirstPreference.visibility = View.GONE
            summarySecondPreference.visibility = View.GONE
        } else {
            summaryFirstPreference.text = summaryFirst
            // The second text is formatted into a string resource rather than shown as given.
            summarySecondPreference.text = context.getString(R.string.smartthings_summary_devices, summarySecond)
            summaryFirstPreference.visibility = View.VISIBLE
            summarySecondPreference.visibility = View.VISIBLE
        }
    }

    fun measureConfigurationData() {
        val context = this.context
        val token = SmartThingsAccount.getToken(context)
        // The summary is hidden when there is no token or no context, or when the stored on/off
        // flag is false or missing.
        if (TextUtils.isEmpty(token) || context == null || !AppTrace.getPreferences(context).getBoolean("preferences_alert_smartthings", false)) {
            updateSummary("", "")
        } else {
            var calendarSummary = ""
            if (!TextUtils.isEmpty(configJson)) {
                val data: SmartThingsGsonData =
                    SmartThingsGsonProvider.gson.fromJson(configJson, SmartThingsGsonData::class.java)
                val calendarBuilder = StringBuilder()
                // Accounts that pass AccountFilter are appended to calendarBuilder. An empty
                // result leaves calendarSummary empty, which hides the summary.
                data.mAccountList.stream()
                    .filter(AccountFilter(context, 3))
                    .forEach(CalendarNameAppender(0, calendarBuilder))
                val calendarString = calendarBuilder.toString()
                if (!TextUtils.isEmpty(calendarString)) {
                    calendarSummary = context.getString(R.string.smartthings_summary_calendar, calendarString)
                }
            }
            if (TextUtils.isEmpty(calendarSummary)) {
                updateSummary("", "")
            } else {
                Logger.e(TAG, "measureConfigurationData for SmartThings Summary")
                val provider = EmojiProvider(this, calendarSummary)
                // Each call launches a new coroutine in a fresh scope. The calendar text and this
                // preference reach the task only through provider.
                CoroutineScope(Dispatchers.IO).launch(block = SmartThingsDeviceTask(context, token, provider, null, 3))
            }
        }
    }

    final override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The holder is stored before measuring so that updateSummary calls made during the
        // measurement find it.
        this.holder = holder
        measureConfigurationData()
    }

    companion object {
        private const val TAG = "SmartThingsAlertPreference"
    }
}
