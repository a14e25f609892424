package widgetui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The buttons of a widget screen's permission notice: [kind] 0 opens the app's settings page (where
 * permissions the system no longer asks for are granted), 1 closes; the screen finishes either way.
 */
class PermissionCallbacks(private val activity: Activity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 0) {
            val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(settings)
        }
        activity.finish()
    }
}
