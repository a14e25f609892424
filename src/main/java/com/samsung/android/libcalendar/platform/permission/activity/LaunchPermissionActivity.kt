/*
 * Hosts a screen that asks for runtime permissions. requestIfNeeded starts it with the permission
 * list and request code as extras, but only when something is missing. onCreate first checks the
 * fixed required set, and shows a dialog if any of those are blocked. Otherwise it asks the system
 * for the permissions in the extras. The result callback broadcasts a status change only when
 * every permission was granted, and it finishes the screen either way. onResume also finishes the
 * screen as soon as all the permissions in the extras are held.
 */
package com.samsung.android.libcalendar.platform.permission.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.calendar.common.permission.PermissionUtils
import compat.PermissionRequester
import dialog.PermissionDialogFragment
import listener.PermissionDialogClickListener
import qs.Logger
import message.MessageDisplay
import permissions.PermissionSets

class LaunchPermissionActivity : AppCompatActivity() {
    companion object {const val DEFAULT_VALUE : Int = 0

        /**
         * Opens this screen to ask for the permissions that are missing; false (nothing opened) when all are
         * granted.
         */
        @JvmStatic
        fun requestIfNeeded(context: Context, permissions: Array<String>, requestCode: Int): Boolean {
            if (PermissionUtils.hasPermissions(context, *permissions)) return false
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such
            // as an application or service context.
            context.startActivity(Intent(context, LaunchPermissionActivity::class.java)
                .putExtra("permissions", permissions)
                .putExtra("requestCode", requestCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return true
        }
    }

     @JvmField var permissionDialog: PermissionDialogFragment? =  null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tempContext : Context = applicationContext
        val tempPermisions : Array<String> = PermissionSets.REQUIRED_PERMISSIONS
        // The blocked check uses PermissionSets.REQUIRED_PERMISSIONS, not the extras. So if a
        // required permission is blocked, the dialog appears even when the caller asked for
        // different permissions.
        if (PermissionUtils.isPermissionBlocked(tempContext, *tempPermisions)) {
            if (permissionDialog?.isVisible == true) return
            val startButtonListener = PermissionDialogClickListener(this, 0)
            val finishButtonListener = PermissionDialogClickListener(this, 1)
            permissionDialog = PermissionDialogFragment.newInstance(1, "", tempPermisions, startButtonListener, finishButtonListener, 0, true, false)
            permissionDialog?.show(fragmentManager, "dialog_tag")
        } else {
            val permissions = intent.getStringArrayExtra("permissions")
            // With no request code extra, 0 is used.
            val requestCode = intent.getIntExtra("requestCode", 0)
            // A missing or empty array only logs a message. Nothing is requested and the screen
            // stays open.
            if (permissions != null && permissions.isNotEmpty()) {
                if (!PermissionUtils.hasPermissions(tempContext, *permissions)) {
                    PermissionRequester.requestPermissions(this, permissions, requestCode)
                } else {
                    MessageDisplay.show(tempContext, "Permission is already granted. You don't need to request permission.")
                }
            } else {
                Logger.i("LaunchPermissionActivity", "Requested permission is null or empty. You must set it.")
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var tempGrantResult = true
        // The platform delivers empty result arrays when the request interaction is interrupted,
        // so an empty array counts as a denial here.
        if (grantResults.size<1){
            tempGrantResult = false
        }else{
            // One denied entry makes the whole result a denial. For example, [GRANTED, DENIED]
            // leaves tempGrantResult false.
            grantResults.forEach{
                if (it == PackageManager.PERMISSION_DENIED){
                    tempGrantResult = false
                }
            }
        }
        if (tempGrantResult){
            Logger.i("LaunchPermissionActivity", "User accepted needed permissions.")
            // The package is set, so only receivers in the calendar package get this
            // status-changed broadcast.
            Intent().apply {
                setPackage("com.samsung.android.calendar")
                action = "com.samsung.android.calendar.ACTION_PERMISSION_STATUS_CHANGED"
            }.run { sendBroadcast(this) }
            finish()
        }else{
            Logger.i("LaunchPermissionActivity", "User didn't accept needed permissions.")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs when the user comes back to the screen. If the extra is absent, nothing
        // happens here.
        val permissions = intent.getStringArrayExtra("permissions")
        if (permissions != null &&
            PermissionUtils.hasPermissions(applicationContext, *permissions)

            ) {
            Logger.i("LaunchPermissionActivity", "All required permissions have been granted.")
            finish()
        }
    }
}
