/*
 * Resets a shop-demo device when a demo-reset broadcast arrives. It resets settings, clears the
 * stored drawings and refills the drawing folder from a copy in external storage. If calendar
 * permissions are granted, it also empties the trash and turns the trash setting back on. A null
 * intent or a non-demo device is only logged.
 */
package com.samsung.android.app.calendar.model.settings.receiver

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.Settings

import com.google.gson.Gson

import fu.AlertLogger

import java.io.File
import java.io.IOException


import nr.DrawingPaths

import pz.FileUtils

import qs.Logger

import tt.DrawingUris

import z.PreferenceHelper

import a10.TraceLogger

import bv.BnrUris

import cz.CalendarPermissions

class DemoResetSettingsReceiver : ResetSettingsReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null) {
            // Only a stored value of exactly 1 counts as a demo device; a missing "shopdemo"
            // setting reads as 0.
            var SEA_DEMO = Settings.Secure.getInt(context.contentResolver, "shopdemo", 0) == 1
            if (SEA_DEMO) {
                Logger.debug("DemoResetSettingsReceiver", "onReceive: action ${intent.action} $intent")
                if ("com.samsung.sea.rm.DEMO_RESET_STARTED" == intent.action) {
                    resetSettings(context)
                    // With no selection, every row at the drawing URI is targeted, and the stored
                    // drawing size is zeroed to match the emptied table.
                    context.contentResolver.delete(DrawingUris.CONTENT_URI, null, null)
                    PreferenceHelper.putInt(context, "drawing_size", 0)
                    val targetDrawingFolderPath = DrawingPaths.get(context)
                    // The target folder is made sure to exist before the copy so the copy has a
                    // destination.
                    FileUtils.ensureDirectory(targetDrawingFolderPath)

                    // A failed copy is only logged, so the permission check and trash steps below
                    // still run.
                    try {
                        val appExternalStoragePath = Environment.getExternalStorageDirectory().toString()
                        val sourceFolderPath = "$appExternalStoragePath/Android/.data/com.samsung.android.calendar/files/CalendarDrawing"
                        FileUtils.copyFile(File(sourceFolderPath), File(targetDrawingFolderPath))
                    } catch (e: IOException) {
                        AlertLogger.error(
                            message = "Failed to copy srm pen drawing data. IOException occurred. ",
                            resultData = e.message,
                            tag = "DemoResetSettingsReceiver"
                        )
                    }
                    // The drawing cleanup above has already run whether or not permissions are
                    // granted; only the trash steps depend on them.
                    if (!CalendarPermissions.isGranted(context, *CalendarPermissions.PERMISSIONS)) {
                        Logger.debug("DemoResetSettingsReceiver", "No Calendar permissions")
                        return
                    }
                    context.contentResolver.delete(BnrUris.TRASH_URI, null, null)
                    System.currentTimeMillis()
                    Gson()
                    val values = ContentValues().apply {
                        put("value", 1)
                    }

                    // This sets value to 1 on rows whose key is "isOn"; a count of 0 means no such
                    // row existed, and the count is logged either way.
                    val updatedRowCount =
                        context.contentResolver.update(
                            BnrUris.SETTINGS_URI,
                            values,
                            "key=?",
                            arrayOf("isOn")
                        )
                    TraceLogger.logUpdated(updatedRowCount, "[BnRRecycleBinHelper] Trash update setting: updated ", "CalendarBnR")
                }
            } else {
                Logger.debug("DemoResetSettingsReceiver", "Not shop demo device")
            }
        } else {
            Logger.info("DemoResetSettingsReceiver", "Received intent is null")
        }

    }
}
