/*
 * Relaunches an Intent carried inside the widget-launch broadcast. It unwraps the target and
 * checks that it resolves to an activity in this app's own package. It then starts it on the cover
 * screen or through ActivityLauncher, depending on a boolean extra. Any other action is ignored,
 * as is a missing target or a target that resolves elsewhere or nowhere.
 */
package com.samsung.android.app.calendar.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import launcher.ActivityLauncher
import util.WidgetUtils

class WidgetLaunchReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.samsung.android.calendar.widget.ACTION_WIDGET_LAUNCH") {
            val targetIntent = intent.getParcelableExtra<Intent>("widget_launch_target_intent")
            if (targetIntent != null) {
                val resolveActivity = targetIntent.resolveActivity(context.packageManager)
                // Only launch targets that resolve to this app
                if (resolveActivity?.packageName == context.packageName) {
                    // The cover-screen flag defaults to false, so ActivityLauncher is used when
                    // the extra is absent.
                    if (intent.getBooleanExtra("widget_full_cover_screen", false)) {
                        WidgetUtils.launchOnCoverScreen(context, targetIntent)
                        return
                    }
                    ActivityLauncher.launch(context, targetIntent)
                    return
                }
            }
        }
    }
}
