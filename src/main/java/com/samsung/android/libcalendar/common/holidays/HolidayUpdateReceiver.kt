/*
 * Refreshes holiday data when the UPDATE_HOLIDAY broadcast arrives, doing the work on an IO
 * coroutine. It first tries a server download through autoUpdateHolidays; when that returns false,
 * it rebuilds legal holidays from the local source instead. Server downloads are throttled per
 * data set by a Julian-day stamp in preferences: isUpdateDue reads the stamp, and it is rewritten
 * after each download. In the China region, China yearly holidays are fetched as well, gated by
 * notice agreements and an auto-update setting.
 */
package com.samsung.android.libcalendar.common.holidays

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.samsung.android.rubin.sdk.module.fence.a_2
import holidaydb.HolidayDatabases
import common.AppTrace
import region.ActiveCpResolver
import com.samsung.android.calendar.secfeature.holidays.helper.updater.LegalHolidayUri as HolidayWriter
import source.LegalHolidaySource
import com.samsung.android.calendar.secfeature.holidays.helper.updater.ChinaHolidayDb as ChinaHolidaySink
import qs.Logger
import download.HolidayDownloader
import com.samsung.android.calendar.secfeature.holidays.helper.updater.LegalHolidayDb as LegalHolidaySink
import device.DeviceUtils
import holidayimport.HolidayImport
import time.ZonedTime
import prefs.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HolidayUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action: String? = intent.action
        Logger.info("Holiday", "[HolidayUpdateReceiver] Received : $action")
        // Any other action is only logged.
        if ("com.samsung.android.calendar.holiday.UPDATE_HOLIDAY" == action) {
            // Downloads and database writes run on the IO dispatcher, not on the thread that
            // delivers the broadcast. goAsync keeps the broadcast open until they finish.
            val pendingResult: PendingResult? = goAsync()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Any false result from the server path, whether the update was skipped or the
                    // import reported no success, falls back to rebuilding legal holidays locally.
                    if (!autoUpdateHolidays(this@HolidayUpdateReceiver, context)) {
                        updateLegalHolidaysLocally(this@HolidayUpdateReceiver, context)
                    }
                } finally {
                    pendingResult?.finish()
                }
            }
        }
    }

    companion object {
        @JvmField
        val REQUIRED_PERMISSIONS: Array<String?> = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")

        /**
         * Returns true only when a server import reports success. The checks run in order: network
         * connection, then region, then, in the China region, the two notice agreements and the
         * auto-update setting. Each failed check logs and returns false.
         */
        fun autoUpdateHolidays(receiver: HolidayUpdateReceiver, context: Context): Boolean{
            if (DeviceUtils.isNetworkConnected(context)) {
                return if (ActiveCpResolver.isChinaRegion()) {
                    // The legal notice flag comes from AppTrace's preferences, while the network
                    // notice flag is read from the com.android.calendar_preferences file.
                    val hasLegalNotice = AppTrace.getPreferences(context).getBoolean("preferences_agree_legal_notice", false)
                    val preferences = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                    val hasNetworkNotice = preferences.getBoolean("preferences_agree_network_notice", false)
                    if (hasLegalNotice && hasNetworkNotice) {
                        if (AppTrace.getPreferences(context).getBoolean("preferences_china_holiday_auto_update_settings", false)) {
                            // Skips only when neither stamp is due; if either one is due, both
                            // legal and China holidays are downloaded below.
                            if (!isUpdateDue(context, "preferences_china_holiday_auto_update_check_date") && !isUpdateDue(context, "preferences_legal_holiday_auto_update_check_date")) {
                                Logger.info("Holiday", "[HolidayUpdateReceiver] No ready to update by date.")
                                false
                            } else {
                                // Legal holidays go first, and their result is kept so that the
                                // method returns true if either import succeeds.
                                val isLegalHolidayUpdated = updateLegalHolidaysByServer(context)
                                Logger.info("Holiday", "[HolidayUpdateReceiver] Start ChinaYearlyHoliday by Server.")
                                val startTime = System.nanoTime()
                                val downloader = HolidayDownloader(context)
                                val chinaList = downloader.fetch("chinaYearlyHoliday", downloader.chinaVersion(), false)
                                val db = HolidayDatabases.CHINA.getHelper(context).writableDatabase
                                val imported = HolidayImport.importAll(chinaList, ChinaHolidaySink(context, db), null)
                                // Stamped after the import whatever it returned; an exception
                                // before this line leaves the stamp as it was, so the next
                                // broadcast tries again.
                                PreferenceHelper.putInt(context, "preferences_china_holiday_auto_update_check_date", ZonedTime.now().getJulianDay())
                                // nanoTime differences are in nanoseconds; dividing by 1,000,000
                                // gives milliseconds, e.g. 250,000,000 ns is logged as 250 ms.
                                val elapsedDuration = (System.nanoTime() - startTime) / 1000000
                                a_2.appendAndLog(StringBuilder("[HolidayUpdateReceiver] Finish ChinaYearlyHoliday by Server. (").append(imported).append(") took : ").append(elapsedDuration), "ms", "Holiday")
                                isLegalHolidayUpdated || imported
                            }
                        } else {
                            Logger.info("Holiday", "[HolidayUpdateReceiver] AutoUpdate option is off.")
                            false
                        }
                    } else {
                        Logger.info("Holiday", "[HolidayUpdateReceiver] LegalNotice is not allowed.")
                        false
                    }
                } else if (isUpdateDue(context, "preferences_legal_holiday_auto_update_check_date")) {
                    updateLegalHolidaysByServer(context)
                } else {
                    Logger.info("Holiday", "[HolidayUpdateReceiver] No ready to update by date.")
                    false
                }
            } else {
                Logger.info("Holiday", "[HolidayUpdateReceiver] Network is not connected. Don't try LegalHoliday update by sever.")
                return false
            }
        }

        /**
         * Reloads legal holidays from LegalHolidaySource without the network and writes them
         * through the content-resolver writer and the legal database sink. It touches no
         * check-date stamp, so a later broadcast still tries the server when due.
         */
        fun updateLegalHolidaysLocally(receiver: HolidayUpdateReceiver, context: Context) {
            Logger.info("Holiday", "[HolidayUpdateReceiver] Start update LegalHoliday by Local.")
            val startTime = System.nanoTime()
            val holidayReader = LegalHolidaySource.get(context)
            val batches = holidayReader.load()
            val writer = HolidayWriter(context.getContentResolver())
            val db = HolidayDatabases.LEGAL.getHelper(context).writableDatabase
            val imported = HolidayImport.importAll(batches, writer, LegalHolidaySink(db))
            val elapsedDuration = (System.nanoTime() - startTime) / 1000000
            a_2.appendAndLog(StringBuilder("[HolidayUpdateReceiver] Finish update LegalHoliday by Local. (").append(imported).append(") took : ").append(elapsedDuration), "ms", "Holiday")
        }

        // Due when more than six days have passed since the last check stored under the key
        fun isUpdateDue(context: Context, key: String?): Boolean {
            val updateCheckDate: Int = PreferenceHelper.getPreferences(context).getInt(key, 0)
            val todayDate = ZonedTime.now().getJulianDay()
            val dateDiff = todayDate - updateCheckDate
            Logger.info("Holiday", "[HolidayUpdateReceiver] Date diff : $dateDiff")
            // A key never written reads as 0. Math.abs makes a stamp later than today count too.
            // Example: stamp 100 and today 106 gives 6, not due; today 107 gives 7, due; today 90
            // gives -10, also due.
            return Math.abs(dateDiff) > 6
        }

        /**
         * Downloads legal holidays, imports them through the same writer and sink as the local
         * path, stamps the legal check date and returns the import result; both region branches of
         * autoUpdateHolidays call it.
         */
        fun updateLegalHolidaysByServer(context: Context): Boolean {
            Logger.info("Holiday", "[HolidayUpdateReceiver] Start LegalHoliday by Server.")
            val startTime = System.nanoTime()
            val downloader = HolidayDownloader(context)
            val batches = downloader.fetch("legalHoliday", downloader.legalVersion(), true)
            val writer = HolidayWriter(context.getContentResolver())
            val db = HolidayDatabases.LEGAL.getHelper(context).writableDatabase
            val imported = HolidayImport.importAll(batches, writer, LegalHolidaySink(db))
            PreferenceHelper.putInt(context, "preferences_legal_holiday_auto_update_check_date", ZonedTime.now().getJulianDay())
            val elapsedDuration = (System.nanoTime() - startTime) / 1000000
            a_2.appendAndLog(StringBuilder("[HolidayUpdateReceiver] Finish LegalHoliday by Server. (").append(imported).append(") took : ").append(elapsedDuration), "ms", "Holiday")
            return imported
        }
    }
}
