package al

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** A dialog button that opens the system settings of an app ([kind] 11: the drawing app the countdown background needs). */
class OpenSettingsListener(private val activity: Activity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        require(kind == 11) { "kind $kind" }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.samsung.android.app.sketchbook"))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            qs.Logger.info("OpenSettingsListener", "no settings screen: $e")
        }
    }
}
