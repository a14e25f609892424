package widgetsupport

import android.content.Context
import android.content.Intent
import android.net.Uri
import common.ActivityStarter

/** Opens the app store's page of a package that is missing. */
object AppInstallPrompt {
    @JvmStatic
    fun show(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        if (intent.resolveActivity(context.packageManager) != null) ActivityStarter.startActivityFromWidget(context, intent)
    }
}
