/*
 * Forwards its own launching intent, with the componentName extra removed, to MainActivity when
 * both the device check and the feature flag pass, and to AgendaActivity otherwise. It then
 * finishes, so only the target stays open.
 */
package com.samsung.android.app.calendar.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import lv.DeviceTypeUtils
import wv.FeatureConfig

class LaunchSearchActivity : AppCompatActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val intent: Intent = intent
        intent.removeExtra("componentName")
        if (DeviceTypeUtils.isSupported(baseContext) && FeatureConfig.isEnabled()) {
            intent.component = ComponentName(this, MainActivity::class.java)
        } else {
            intent.component = ComponentName(this, AgendaActivity::class.java)
        }
        startActivity(intent)
        finish()
    }
}
