/*
 * Checks the required permissions and, if any are missing, asks for them in one of two ways. If
 * WidgetSupport reports them blocked, it shows a PermissionDialog; otherwise it makes the system
 * request. It finishes once the user answers. start() is the entry point from any context: it
 * skips the launch when everything is granted and otherwise opens this activity in a fresh task. A
 * granted result is announced by a broadcast inside the calendar package. isEmbedded must be set
 * before onCreate runs, as SettingSelectCalendarsActivity does, because onCreate, onStart and
 * onStop all read it.
 */
package com.samsung.android.app.calendar.widget

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.samsung.android.calendar.R
import com.samsung.android.view.SemWindowManager
import qs.Logger
import intentutil.IntentConsumer
import java.util.Optional
import widgetutil.WidgetSupport
import dialog.PermissionDialogFragment as PermissionDialog
import permissionutil.PermissionUtils
import widgetcore.ContextUtils
import widgetui.FoldStateListener
import widgetui.PermissionCallbacks

/**
 * ==Summary==
 * Requests the permissions a widget needs.
 *
 * ==Description==
 * When the permissions are already granted, nothing is requested.
 * Unless opened in embed mode (isEmbedded = true), the window is made transparent, laid out
 * into the display cutout and shown over the lock screen.
 * Then either the permission dialog or the system permission request is shown.
 */
open class PermissionCoverActivity : AppCompatActivity() {
    /**
     * Kept so showPermissionDialog does not open a second dialog while this one is visible.
     */
    var permissionDialog: PermissionDialog? = null
    var isEmbedded = false
    /**
     * Set once in onCreate; subclasses read it after super.onCreate to decide whether to go on.
     */
    var permissionsGranted = false
    val foldStateListener = FoldStateListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_permission_view_cover)
        // When everything is granted, onCreate returns before any window change, request or click
        // listener.
        permissionsGranted = WidgetSupport.hasPermissions(this, *PermissionUtils.requiredPermissions)
        if (permissionsGranted) {
            return
        }
        if (!isEmbedded) {
            val params = window.attributes
            // The transparent window extends into the cutout.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.navigationBarColor = Color.TRANSPARENT
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }

        if (WidgetSupport.isPermissionBlocked(applicationContext, *PermissionUtils.requiredPermissions)) {
            showPermissionDialog()
        } else {
            // Defaults to 0, which is also the value start() passes as RESULT_NONE.
            val requestCode = intent.getIntExtra("requestCode", 0)
            if (!WidgetSupport.hasPermissions(applicationContext, *PermissionUtils.requiredPermissions)) {
                ActivityCompat.requestPermissions(this, PermissionUtils.requiredPermissions, requestCode)
            }
        }

        // A tap on the cover view closes the activity.
        findViewById<FrameLayout>(R.id.permission_view_cover).setOnClickListener { finish() }
    }

    fun showPermissionDialog() {
        if (permissionDialog?.isVisible == true) {
            return
        }
        val dialog = PermissionDialog.newInstance(
            2,
            "",
            PermissionUtils.requiredPermissions,
            PermissionCallbacks(this, 0),
            PermissionCallbacks(this, 1),
            0,
            true,
            true
        )
        permissionDialog = dialog
        dialog.show(fragmentManager, "dialog_tag")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty array, which Android delivers when the request is cancelled, is handled as a
        // refusal.
        if (grantResults.isNotEmpty()) {
            for (result in grantResults) {
                // The first denial ends the check: for grants [GRANTED, DENIED] the activity
                // finishes with no broadcast.
                if (result == PackageManager.PERMISSION_DENIED) {
                    Logger.i("PermissionCoverActivity", "User didn't accept needed permissions.")
                    finish()
                    return
                }
            }
            Logger.i("PermissionCoverActivity", "User accepted needed permissions.")
            val intent = Intent()
            intent.setPackage("com.samsung.android.calendar")
            intent.action = "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED"
            sendBroadcast(intent)
            finish()
            return
        }
        Logger.i("PermissionCoverActivity", "User didn't accept needed permissions.")
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Registration and removal use the same condition, so isEmbedded must not change between
        // onStart and onStop.
        if (!isEmbedded) {
            SemWindowManager.getInstance().registerFoldStateListener(foldStateListener, null)
        }
    }

    override fun onStop() {
        super.onStop()
        if (!isEmbedded) {
            SemWindowManager.getInstance().unregisterFoldStateListener(foldStateListener)
        }
    }

    companion object {
        private const val RESULT_NONE = 0

        @JvmStatic
        fun start(context: Context) {
            if (WidgetSupport.hasPermissions(context, *PermissionUtils.requiredPermissions)) {
                Logger.i("PermissionCoverActivity", "Your requesting permissions are already granted.")
                return
            }
            val startIntent = Intent(context, PermissionCoverActivity::class.java)
                .putExtra("permissions", PermissionUtils.requiredPermissions)
                .putExtra("requestCode", RESULT_NONE)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        or Intent.FLAG_ACTIVITY_NO_ANIMATION
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            // The launch happens only if ContextUtils finds an activity for context; otherwise
            // nothing starts.
            Optional.ofNullable(ContextUtils.findActivity(context)).ifPresent(IntentConsumer(1, context, startIntent))
        }
    }
}
