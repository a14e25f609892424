/*
 * Dispatches incoming broadcast actions for calendar backup and restore. A ping is answered with
 * one broadcast per package in ICalService.allowedPackages. Backup, restore and prepare requests
 * are re-addressed to ExportCalendarDataService, ImportCalendarDataService or
 * PrepareCalendarDataService and started as foreground services. A restore-finish request parses
 * the accounts in its extra and stores them in preferences together with a flag. Any other action,
 * including a null one, is only logged.
 */
package com.samsung.android.app.icalendar

import a10.ErrorLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.samsung.android.app.icalendar.bnr.ExportCalendarDataService
import com.samsung.android.app.icalendar.bnr.ImportCalendarDataService
import com.samsung.android.app.icalendar.bnr.PrepareCalendarDataService
import collections.CollectionUtils
import org.json.JSONArray
import org.json.JSONObject
import qs.Logger
import listutil.ListUtils
import account.AccountInfo
import prefs.PreferenceHelper

/**
 * Receiver of iCalendar requests.
 */
class ICalReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action: String? = intent.action
        Logger.info(TAG, "[ICalReceiver] Received intent: " + action)
        when {
            ACTION_PING.equals(action, ignoreCase = true) -> {
                Logger.info(TAG, "[ICalReceiver] Received ping.")
                // Each response is addressed to a single allowed package through setPackage, so an
                // empty allowedPackages list sends nothing at all.
                val responses = ArrayList<Intent>(ICalService.allowedPackages.size)
                for (destinationPackage in ICalService.allowedPackages) {
                    val response = Intent()
                    response.action = ACTION_RESPONSE_PING
                    response.setPackage(destinationPackage)
                    responses.add(response)
                }
                for (response in CollectionUtils.copyOf(responses)) {
                    context.sendBroadcast(response)
                }
            }

            ACTION_REQUEST_BACKUP.equals(action, ignoreCase = true) ||
                    ACTION_REQUEST_BACKUP_OSMOSIS.equals(action, ignoreCase = true) -> {
                Logger.info(TAG, "[ICalReceiver] Received backup request.")
                // The received intent itself, with its action and extras, becomes an explicit call
                // to the export service, so that service sees the original request data.
                intent.setClass(context, ExportCalendarDataService::class.java)
                context.startForegroundService(intent)
            }

            ACTION_REQUEST_RESTORE.equals(action, ignoreCase = true) ||
                    ACTION_REQUEST_RESTORE_OSMOSIS.equals(action, ignoreCase = true) -> {
                Logger.info(TAG, "[ICalReceiver] Received restore request.")
                intent.setClass(context, ImportCalendarDataService::class.java)
                context.startForegroundService(intent)
            }

            // Unlike the other branches, this action is matched with ==, so its case must match
            // exactly.
            ACTION_REQUEST_RESTORE_FINISH == action -> {
                try {
                    val accountInfoJson = intent.getStringExtra(ACTION_EXTRA_ACCOUNT_INFO)

                    val jArray: JSONArray = if (accountInfoJson == null || accountInfoJson.isEmpty()) {
                        Logger.warn(TAG, "[RestoreAccountHelper] ACTION_EXTRA_ACCOUNT_INFO is empty.")
                        // A missing or empty extra returns from onReceive at once and leaves both
                        // preferences as they were.
                        return
                    } else {
                        val accountInfo = JSONObject(accountInfoJson)
                        // A missing syncableAccounts key, malformed JSON or an item without
                        // account_name or account_type throws before either preference is written,
                        // and the catch below only logs it.
                        accountInfo.getJSONArray("syncableAccounts")
                    }

                    val updated = mutableListOf<AccountInfo>()
                    for (i in 0 until jArray.length()) {
                        val item = jArray.getJSONObject(i)
                        val accountName = item.getString("account_name")
                        val accountType = item.getString("account_type")

                        updated.add(AccountInfo(accountName, accountType))
                    }
                    // Each account is written followed by ';'
                    val builder = StringBuilder(64)
                    for (account in ListUtils.normalized(updated)) {
                        builder.append(account.toString())
                        builder.append(';')
                    }
                    // Two accounts give "<first>;<second>;" with a trailing separator, while an
                    // empty syncableAccounts array gives an empty string and the flag below is
                    // still set to true.
                    val s = builder.toString()
                    PreferenceHelper.putString(context, "restored_accounts", s)
                    // Both writes happen only after every item has parsed, and this receiver sets
                    // the flag but never resets it.
                    PreferenceHelper.putBoolean(context, "should_restore_accounts", true)
                } catch (e: Exception) {
                    ErrorLogger.e("[RestoreAccountHelper] Exception on ACTION_REQUEST_RESTORE_FINISH : ", e.message, TAG)
                }
            }

            ACTION_REQUEST_PREPARE_OSMOSIS.equals(action, ignoreCase = true) -> {
                Logger.info(TAG, "[ICalReceiver] Received prepare request.")
                intent.setClass(context, PrepareCalendarDataService::class.java)
                context.startForegroundService(intent)
            }

            else -> {
                // A null action also lands here, because none of the comparisons above match null.
                ErrorLogger.e("[ICalReceiver] The following action is not supported: ", action, TAG)
            }
        }
    }

    companion object {
        private const val TAG = "CalendarBnR"

        private const val ACTION_PING = "com.samsung.android.intent.action.PING"
        private const val ACTION_RESPONSE_PING = "com.samsung.android.intent.action.RESPONSE_PING_CALENDAR"
        private const val ACTION_REQUEST_BACKUP = "com.samsung.android.intent.action.REQUEST_BACKUP_CALENDAR"
        private const val ACTION_REQUEST_BACKUP_OSMOSIS =
            "com.samsung.android.intent.action.REQUEST_BACKUP_OSMOSIS_CALENDAR"
        private const val ACTION_REQUEST_RESTORE = "com.samsung.android.intent.action.REQUEST_RESTORE_CALENDAR"
        private const val ACTION_REQUEST_RESTORE_OSMOSIS =
            "com.samsung.android.intent.action.REQUEST_RESTORE_OSMOSIS_CALENDAR"
        private const val ACTION_REQUEST_RESTORE_FINISH =
            "com.samsung.android.intent.action.REQUEST_RESTORE_FINISH_CALENDAR"
        private const val ACTION_REQUEST_PREPARE_OSMOSIS =
            "com.samsung.android.intent.action.REQUEST_PREPARE_OSMOSIS_CALENDAR"
        /**
         * Key of the string extra read by the restore-finish branch, which must hold a JSON object
         * with a syncableAccounts array of objects carrying account_name and account_type.
         */
        private const val ACTION_EXTRA_ACCOUNT_INFO = "ACCOUNT_INFO"
    }
}
