/*
 * Requests the permissions carried in an intent, both when the screen is created and for each
 * later intent delivered to the running instance. When the system answers, it splits the
 * permissions into granted and denied lists and finishes with no exit animation. It then posts a
 * PostRunnable with the request code and both lists to the main thread. While the screen is
 * stopped without finishing, a PermissionCheckStateEvent carrying true goes out on the EventBus.
 * The next start sends one carrying false.
 */
package com.samsung.android.libcalendar.platform.permission.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import compat.PermissionRequester
import event.PermissionCheckStateEvent
import qs.Logger
import permissionresult.PostRunnable
import org.greenrobot.eventbus.EventBus

class PermissionCheckActivity : AppCompatActivity() {
    companion object {const val DEFAULT_VALUE : Int = 0}
    /**
     * This is true only between an onStop that was not finishing and the onStart that follows it.
     */
    @JvmField var wasStopped = false

    fun requestPermissionsFromIntent(intent: Intent) {
        val newPermissions: Array<String>? = intent.getStringArrayExtra("key_permissions")
        // A missing or empty array is logged instead of requested. A missing request code falls
        // back to DEFAULT_VALUE, which is 0.
        newPermissions?.takeIf { it.isNotEmpty() }?.let { PermissionRequester.requestPermissions(this, it, intent.getIntExtra("key_request_code", DEFAULT_VALUE)) } ?: Logger.log("PermissionCheckActivity", "Permission is null or empty")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissionsFromIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        requestPermissionsFromIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val acceptedPermissions = ArrayList<String>()
        val rejectedPermissions = ArrayList<String>()

        // Each result is paired with the permission at the same index. For example, permissions
        // [A, B] with results [GRANTED, DENIED] put A in the accepted list and B in the rejected
        // list.
        grantResults.indices.forEach { grantResultsIndex ->
            if (grantResults[grantResultsIndex] == PackageManager.PERMISSION_GRANTED) {
                acceptedPermissions += permissions[grantResultsIndex]
            } else {
                rejectedPermissions += permissions[grantResultsIndex]
            }
        }

        finish()
        // Passing zero for both animations turns off the transition for this finish.
        overridePendingTransition(0, 0)

        // Posting runs PostRunnable after this callback returns, when finish has already been
        // requested.
        Handler(Looper.getMainLooper()).post(
            PostRunnable(requestCode, acceptedPermissions, rejectedPermissions))
    }

    override fun onStart() {
        super.onStart()
        if(this.wasStopped) {
            this.wasStopped = false
            // wasStopped was reset on the line above, so the event posted here always carries
            // false.
            EventBus.getDefault().post(PermissionCheckStateEvent(intent.getIntExtra("key_request_code", 0), this.wasStopped))
        }
    }

    override fun onStop() {
        // The isFinishing check skips the stop that follows finish(), so leaving after a result
        // posts no event.
        if(!isFinishing) {
            this.wasStopped = true
            EventBus.getDefault().post(PermissionCheckStateEvent(intent.getIntExtra("key_request_code", 0), this.wasStopped))
        }
        super.onStop()
    }
}
