/*
 * Serves the app's settings to a settings search through a content provider. queryRawData returns
 * indexable rows and queryNonIndexableKeys lists keys to leave out on this device.
 * querySiteMapPairs links the main settings screen to two sub-screens, and secQueryGetFingerprint
 * returns a string that changes with the app version or locale. Every query depends on
 * isSupported, which is read once when the instance is built. The type codes 1, 4 and 16 appear in
 * the preference table and select a screen in getActivityClassName and getTitle.
 */
package com.samsung.android.app.calendar.view.settings.search

import android.content.Context
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.os.Bundle
import capability.DeviceCapability
import collector.PreferenceKeyCollector
import com.bumptech.glide.d_2
import com.samsung.android.app.calendar.activity.CalendarStyleActivity
import com.samsung.android.app.calendar.activity.ReminderSettingsActivity
import com.samsung.android.app.calendar.activity.SettingsActivity
import com.samsung.android.calendar.R
import com.samsung.android.rubin.sdk.module.fence.MessageLogger
import common.AppTrace
import common.CalendarFeature
import qs.Logger
import core.MotionUtils
import device.DeviceTypeUtils
import index.NonIndexableKeyWriter
import index.SearchIndexBuilder
import mapper.VersionCodeMapper
import pane.PaneRectUpdater
import region.ActiveCpResolver
import searchable.SearchIndexColumns
import searchable.SettingSearchBaseProvider
import support.SettingSearchSupport
import ui.PreferenceColorUtils
import java.util.Arrays
import java.util.Locale

open class SettingSearchProvider : SettingSearchBaseProvider() {
    @JvmField
    var packageName: String? = null

    @JvmField
    val isSupported: Boolean

    /**
     * Ends the trace section that the companion init begins. That begin runs at class
     * initialization, which comes before this first instance init.
     */
    init {
        bundle = Bundle()
        isSupported = SettingSearchSupport.isSupported()
        AppTrace.endSection()
    }

    final override fun attachInfo(context: Context, info: ProviderInfo) {
        AppTrace.beginSection("APP_SettingSearchProvider_attachInfo")
        super.attachInfo(context, info)
        AppTrace.endSection()
    }

    final override fun onCreate(): Boolean {
        // Always reports success, even when isSupported is false; each query checks support on its
        // own.
        MessageLogger.logFlag(StringBuilder("onCreate isSupported = "), isSupported, TAG)
        return true
    }

    final override fun queryRawData(): MatrixCursor? {
        Logger.e(TAG, "queryRawData : " + Arrays.toString(null as Array<Any>?))

        // The provider's context is read once into a local, so one null check covers the whole
        // call. With no context, or when unsupported, the method returns null.
        val context = context
        var cursor: MatrixCursor? = null
        if (context != null && isSupported) {
            packageName = context.packageName
            cursor = MatrixCursor(SearchIndexColumns.RAW_DATA_COLUMNS)

            val builder = SearchIndexBuilder()
            val activeCps = ArrayList<String>()
            builder.activeKeys = activeCps
            // preferenceArgs is a shared static map, so it is cleared and refilled on every call,
            // which drops keys from earlier calls. Each value holds a title resource, then a
            // second resource or -1 where the key has none, then a type code.
            val preferenceArgs: MutableMap<String, Array<Any>> = SearchIndexBuilder.preferenceArgs
            preferenceArgs.clear()
            preferenceArgs["preferences_manage_calendars"] = arrayOf(R.string.manage_calendars, -1, 1)
            preferenceArgs["preferences_week_start_day"] = arrayOf(R.string.preferences_week_start_day_title, -1, 1)
            // The title resource is chosen at query time from d_2.isChineseRegion().
            preferenceArgs["preferences_alternate_calendar"] = arrayOf(if (d_2.isChineseRegion()) R.string.preferences_alternate_calendar_m_lunar else R.string.preferences_alternate_calendar, -1, 1)
            preferenceArgs["preferences_show_week_num"] = arrayOf(R.string.preferences_show_week_num_title, -1, 1)
            preferenceArgs["preferences_weather"] = arrayOf(R.string.preferences_weather, R.string.preferences_weather_summery, 1)
            preferenceArgs["preferences_show_completed_reminders"] = arrayOf(R.string.preferences_show_completed_reminders_title, -1, 1)
            preferenceArgs["preferences_hide_declined"] = arrayOf(R.string.preferences_hide_declined_title, -1, 1)
            preferenceArgs["preferences_hide_past_events"] = arrayOf(R.string.preferences_hide_events_from_previous_days, -1, 1)
            preferenceArgs["preferences_islam_correction"] = arrayOf(R.string.preferences_islarmic_adjustment, -1, 1)
            preferenceArgs["preferences_notification_type_settings"] = arrayOf(R.string.preferences_notification_type, -1, 1)
            preferenceArgs["preferences_notification_alert_background"] = arrayOf(R.string.alerts_background_label, -1, 1)
            preferenceArgs["preferences_default_reminder_category"] = arrayOf(R.string.preferences_default_reminder_title, -1, 1)
            preferenceArgs["preferences_home_tz_enabled"] = arrayOf(R.string.preferences_lock_timezone_title, R.string.preferences_lock_timezone_descrip, 1)
            preferenceArgs["preferences_remove_times_from_event_titles"] =
                arrayOf(R.string.preferences_title_remove_times_from_event_titles, R.string.preferences_description_remove_times_from_event_titles, 1)
            preferenceArgs["preferences_dismiss_alerts_from_all_devices"] =
                arrayOf(R.string.preferences_dismiss_alerts_from_all_devices, R.string.preferences_dismiss_alerts_from_all_devices_description, 1)
            preferenceArgs["preferences_settings_default_calendar"] = arrayOf(R.string.default_calendar, -1, 1)
            preferenceArgs["preferences_trash_enabled"] = arrayOf(R.string.menu_trash, -1, 1)
            preferenceArgs["preferences_customization_service"] = arrayOf(R.string.customization_service_settings_title, -1, 1)
            preferenceArgs["preferences_china_holiday_auto_update_settings"] = arrayOf(R.string.china_holiday_update_settings, -1, 1)
            preferenceArgs["preferences_china_provide_location_information_settings"] = arrayOf(R.string.provide_location_information_preference, -1, 1)
            preferenceArgs["preferences_show_place_names"] = arrayOf(R.string.preferences_show_place_names, -1, 1)
            preferenceArgs["preferences_permissions"] = arrayOf(R.string.preferences_permissions, -1, 1)
            preferenceArgs["preferences_about_calendar"] = arrayOf(R.string.about_calendar, -1, 1)
            preferenceArgs["preferences_send_feedback"] = arrayOf(R.string.menu_send_feedback, -1, 1)
            // Codes 4 and 16 from here down are the same codes querySiteMapPairs passes for its
            // two sub-screen rows.
            preferenceArgs["preferences_default_reminder"] = arrayOf(R.string.preferences_events, -1, 4)
            preferenceArgs["preferences_default_reminder_allday"] = arrayOf(R.string.preferences_allday_events, -1, 4)
            preferenceArgs["preferences_default_reminder_contact_birthday"] = arrayOf(R.string.calendar_contact_important_dates, -1, 4)
            preferenceArgs["preferences_event_title_font_size"] = arrayOf(R.string.preferences_event_title_font_size, -1, 16)
            preferenceArgs["preferences_event_color"] = arrayOf(R.string.preferences_event_color, -1, 16)
            preferenceArgs["preferences_highlight_event_background"] = arrayOf(R.string.preferences_highlight_events_title, -1, 16)
            preferenceArgs["preferences_show_event_title_in_2_lines"] = arrayOf(R.string.preferences_let_event_titles_wrap_title, -1, 16)
            preferenceArgs["preferences_dark_mode"] = arrayOf(R.string.preferences_dark_mode_title, -1, 16)

            // Keys are collected first. activeCps was handed to the builder as activeKeys, so it
            // is walked only after collection and stays empty if the collector adds nothing.
            preferenceArgs.keys.forEach(PreferenceKeyCollector(27, builder, context))
            activeCps.forEach(PaneRectUpdater(5, this, cursor, context))

            // Adds one more 16-column row for the top-level settings screen. Positions 1 and 6
            // hold the screen title, 7 and 11 the settings activity class name, 8 the launcher
            // icon, 9 an intent action, 10 the package name and 12 a key; every other position is
            // null.
            cursor.addRow(
                Array(16) {
                    if (it == 1) {
                        context.getString(R.string.preferences_title)
                    } else if (it == 6) {
                        context.getString(R.string.preferences_title)
                    } else if (it == 7) {
                        SettingsActivity::class.java.name
                    } else if (it == 8) {
                        R.drawable.ic_launcher_calendar_round
                    } else if (it == 9) {
                        "com.sec.android.intent.calendar.setting"
                    } else if (it == 10) {
                        packageName
                    } else if (it == 11) {
                        SettingsActivity::class.java.name
                    } else if (it == 12) {
                        "top_level_calendar_settings_main_screen"
                    } else null
                }
            )
        }
        return cursor
    }

    final override fun queryNonIndexableKeys(args: Array<String>?): MatrixCursor? {
        MessageLogger.logWithString(StringBuilder("queryNonIndexableKeys : "), Arrays.toString(args), TAG)

        // When unsupported the method returns null. A null context instead gives an empty cursor,
        // since keys then stays empty.
        if (!isSupported) {
            return null
        }
        val cursor = MatrixCursor(SearchIndexColumns.NON_INDEXABLE_KEYS_COLUMNS)

        val keys = ArrayList<String>().also {
            val context = context
            if (context != null) {
                it.clear()
                if (!DeviceTypeUtils.isReminderSupported(context)) {
                    it.add("preferences_show_completed_reminders")
                }
                if (!DeviceTypeUtils.isWeatherSupported(context)) {
                    it.add("preferences_weather")
                }
                if (!PreferenceColorUtils.isCustomizationServiceSupported(context)) {
                    it.add("preferences_customization_service")
                }
                // The region checks make the China-only keys and place names exclusive. In the
                // China region with no location restriction, only preferences_show_place_names is
                // left out. Elsewhere the holiday and location keys are left out and place names
                // stay.
                if (!ActiveCpResolver.isChinaRegion()) {
                    it.add("preferences_china_holiday_auto_update_settings")
                }
                // The location key is also left out in the China region when location information
                // is restricted.
                if (!ActiveCpResolver.isChinaRegion() || DeviceCapability.isLocationInformationRestricted()) {
                    it.add("preferences_china_provide_location_information_settings")
                }
                if (ActiveCpResolver.isChinaRegion()) {
                    it.add("preferences_show_place_names")
                }
                if (!PreferenceColorUtils.isSendFeedbackSupported(context)) {
                    it.add("preferences_send_feedback")
                }
                if (!CalendarFeature.isRemoveTimesSupported()) {
                    it.add("preferences_remove_times_from_event_titles")
                }
            }
        }

        // Each collected key is handed to NonIndexableKeyWriter with this cursor, so an empty list
        // gives an empty cursor.
        keys.forEach(NonIndexableKeyWriter(this, cursor))

        return cursor
    }

    final override fun querySiteMapPairs(): MatrixCursor? {
        Logger.i(TAG, "querySiteMapPairs")
        val context = context
        var cursor: MatrixCursor? = null

        if (context != null && isSupported) {
            // Each row pairs the main settings class and title with a sub-screen's class and
            // title, looked up by type code. Code 4 gives the reminder screen and code 16 the
            // calendar style screen.
            cursor = MatrixCursor(SearchIndexColumns.SITE_MAP_PAIRS_COLUMNS)

            // ReminderSettingsActivity
            cursor.addRow(
                arrayOf(
                    SettingsActivity::class.java.name,
                    context.getString(R.string.preferences_title),
                    getActivityClassName(4),
                    getTitle(context, 4)
                )
            )

            // CalendarStyleActivity
            cursor.addRow(
                arrayOf(
                    SettingsActivity::class.java.name,
                    context.getString(R.string.preferences_title),
                    getActivityClassName(16),
                    getTitle(context, 16)
                )
            )
        }

        return cursor
    }

    final override fun queryXmlResources() {
        // Only logs; no XML resources are returned.
        Logger.e(TAG, "queryXmlResources : " + Arrays.toString(null as Array<Any>?))
    }

    final override fun secQueryGetFingerprint(): String {
        val context = context
        // The version comes from the package info through VersionCodeMapper(15) and falls back to
        // 0 when it is absent or there is no context. The locale is appended with no separator, so
        // version 12345 with en_US gives "12345en_US". An app update or a locale change alters the
        // result.
        val packageListVersion = context?.let { c ->
            (MotionUtils.getPackageInfo(c, c.packageName).map(VersionCodeMapper(15)).orElse(0) as Number).toInt()
        } ?: 0
        val locale = Locale.getDefault().toString()
        Logger.e(TAG, "secQueryGetFingerprint : $packageListVersion$locale")
        return "$packageListVersion$locale"
    }

    companion object {
        private const val TAG = "SettingSearchProvider"

        init {
            // Runs once at class initialization, before any instance exists; the instance init
            // ends this section.
            AppTrace.beginSection("APP_SettingSearchProvider_init")
        }

        @JvmStatic
        fun getActivityClassName(type: Int): String {
            // Unknown codes, including DEFAULT_TYPE 0, give an empty string.
            return when (type) {
                16 -> { CalendarStyleActivity::class.java.name }
                4 -> { ReminderSettingsActivity::class.java.name }
                1 -> { SettingsActivity::class.java.name }
                else -> { "" }
            }
        }

        @JvmStatic
        fun getTitle(context: Context, type: Int): String {
            // Uses the same codes as getActivityClassName, and any other code gives an empty
            // string rather than throwing.
            return when (type) {
                16 -> { context.getString(R.string.preferences_category_view) }
                4 -> { context.getString(R.string.preferences_default_reminder_title) }
                1 -> { context.getString(R.string.preferences_title) }
                else -> { "" }
            }
        }

        const val DEFAULT_TYPE = 0
    }
}
