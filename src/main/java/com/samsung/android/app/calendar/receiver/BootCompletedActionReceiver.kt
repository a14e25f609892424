/*
 * Handles the boot-completed broadcast. It sets the first-launch-after-boot flag and decides
 * whether CscUpdater must run, then starts CscSyncHelper. The decision rests on one completion
 * flag kept through PreferenceHelper and on a second key read from a separate shared preferences
 * file.
 */
package com.samsung.android.app.calendar.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import bt.ConfigProvider
import hf.CscSyncHelper
import ib.CscChecker
import qs.Logger
import xg.CscUpdater
import z.PreferenceHelper

class BootCompletedActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.debug(TAG, "BootCompletedActionReceiver called")
        val action = intent.action
        // equals with ignoreCase returns false for a null action, so a missing action also takes
        // this early return.
        if (!ACTION_BOOT_COMPLETED.equals(action, ignoreCase = true)) {
            Logger.info(TAG, "intent is null or action is not ACTION_BOOT_COMPLETED | action : $action")
            return
        }
        PreferenceHelper.boolean(context, FIRST_LAUNCH_AFTER_BOOTING_PREFERENCE_KEY, true)
        // This path ignores the completion flag. The update runs on every boot while the config
        // value is the string "true" and CscChecker reports availability.
        if ("true" == ConfigProvider.instance.getString("mdc.singlesku") && CscChecker.isAvailable(context)) {
            PreferenceHelper.boolean(context, UPDATE_COMPLETE_CSC_PREFERENCE_KEY, true)
            CscUpdater.getInstance().update(context)
            CscSyncHelper.run(context)
            return
        }
        // There are three cases. If the flag is already set, the update is skipped. If only the
        // other file's key is set, it is copied into the flag without updating. If neither is set,
        // the flag is written before the update runs, so later boots take the first case.
        if (PreferenceHelper.preferences(context).getBoolean(UPDATE_COMPLETE_CSC_PREFERENCE_KEY, false)) {
            Logger.debug(TAG, "CSC updated already")
        } else if (context.getSharedPreferences(APP_COMMON_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getBoolean(UPDATE_COMPLETE_CSC_PREFERENCE_KEY_FOR_O, false) ) {
            PreferenceHelper.boolean(context, UPDATE_COMPLETE_CSC_PREFERENCE_KEY, true)
            Logger.debug(TAG, "CSC updated already -  O OS preference")
        } else {
            PreferenceHelper.boolean(context, UPDATE_COMPLETE_CSC_PREFERENCE_KEY, true)
            CscUpdater.getInstance().update(context)
        }
        // Runs after whichever of the three cases applied, but not after the early return above,
        // which already ran it.
        CscSyncHelper.run(context)
    }

    companion object {
        private const val TAG = "BootCompletedActionReceiver"
        private const val ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED"
        private const val FIRST_LAUNCH_AFTER_BOOTING_PREFERENCE_KEY = "closed_preferences_first_app_launch_after_booting"
        private const val UPDATE_COMPLETE_CSC_PREFERENCE_KEY = "closed_preferences_update_complete_csc"
        private const val APP_COMMON_PREFERENCE_NAME = "com.android.calendar_preferences"
        private const val UPDATE_COMPLETE_CSC_PREFERENCE_KEY_FOR_O = "key_update_complete_csc"
    }
}
