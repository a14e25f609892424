/*
 * Relays a launch to the calendar management screen. It builds a new intent with the incoming
 * action and copies every incoming extra into it. When the device check and the feature flag pass,
 * it targets MainActivity with new-task, clear-top, clear-task and reset-task-if-needed flags.
 * Otherwise it targets ManageCalendarActivity with no added flags. It then finishes itself.
 */
package com.samsung.android.app.calendar.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import lv.DeviceTypeUtils
import wv.FeatureConfig

class ManageCalendarProxyActivity : AppCompatActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val intent = Intent(intent?.action)
        intent.removeExtra("componentName")
        this.getIntent()?.extras?.let {
            intent.putExtras(it)
        }

        if (DeviceTypeUtils.isSupported(baseContext) && FeatureConfig.isEnabled()) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            intent.component = ComponentName(this, MainActivity::class.java)
        } else {
            intent.component = ComponentName(this, ManageCalendarActivity::class.java)
        }
        startActivity(intent)
        finish()
    }
}
