/*
 * Copies the incoming intent, resolves an event id, re-targets the copy and then finishes. The id
 * comes from extra_event_id, or from the data URI's last path segment when it parses as a number.
 * A URI ending in /42 gives 42, while a non-numeric segment is logged and the extra's value is
 * kept. When the device is folded with a cover display, the copy goes to DetailCoverActivity (or
 * DetailActivity if cover detail is disabled) through the cover display options. Otherwise,
 * tablets with the feature enabled go to MainActivity, and everything else goes to DetailActivity.
 */
package com.samsung.android.app.calendar.activity

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.app.calendar.widget.DetailCoverActivity
import com.samsung.android.view.SemWindowManager
import cover.CoverScreenUtils
import uv.DeviceModel
import device.DeviceTypeUtils
import wv.FeatureConfig
import adapters.ConsumerAdapter
import java.util.Optional
import launch.IntentLauncher
import ui.PreferenceColorUtils
import qs.Logger

/**
 * Forwards an incoming event intent to the matching detail, cover or main screen.
 */
class DetailProxyActivity : AppCompatActivity() {

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Working on a copy leaves the activity's own intent untouched.
        val intent = Intent(intent)
        intent.removeExtra("componentName")

        // -1 means no event id; the routing below tests for this value.
        var eventId = intent.getLongExtra("extra_event_id", -1L)
        val data = intent.data
        if (data != null) {
            val eventIdString = data.lastPathSegment
            if (!eventIdString.isNullOrEmpty()) {
                try {
                    eventId = eventIdString.toLong()
                } catch (e: NumberFormatException) {
                    Logger.info("DetailProxyActivity", "Wrong event id is given")
                }
            }
        }

        // calling_package is added only on the final path, because the cover path returns before
        // reaching it.
        val calling = callingPackage
        intent.type = null
        val semIntent = intent
        val semWindowManager = SemWindowManager.getInstance()
        if (!DeviceModel.hasCoverDisplay() || !semWindowManager.isFolded) {
            if (DeviceTypeUtils.isTablet(baseContext) && FeatureConfig.isEnabled()) {
                // Without an id the tablet gets the add-event action. An id is re-attached only
                // for VIEW or INSERT actions.
                if (eventId == -1L) {
                    semIntent.action = "com.sec.android.calendar.ADD_EVENT"
                } else if ((Intent.ACTION_VIEW == intent.action) || (Intent.ACTION_INSERT == intent.action)) {
                    semIntent.putExtra("extra_event_id", eventId)
                }
                semIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                semIntent.component = ComponentName(this, MainActivity::class.java)
            } else {
                startDetailActivity(semIntent, eventId)
            }
        } else {
            if (PreferenceColorUtils.isCoverDetailDisabled()) {
                startDetailActivity(semIntent, eventId)
            } else {
                semIntent.action = Intent.ACTION_VIEW
                semIntent.setClass(this, DetailCoverActivity::class.java)
                // These extras are written back with their defaults (true and -1), so the cover
                // activity always finds every key; the event id is the one read above (the data
                // URI was cleared with the type).
                semIntent.putExtra(
                    "extra_is_event",
                    semIntent.getBooleanExtra("extra_is_event", true)
                )
                semIntent.putExtra("extra_event_id", eventId)
                semIntent.putExtra("beginTime", semIntent.getLongExtra("beginTime", -1L))
                semIntent.putExtra("endTime", semIntent.getLongExtra("endTime", -1L))
            }
            try {
                val componentName = CoverScreenUtils.getCoverDisplayOptions(this)
                // The launch runs only when a cover display option is found; either way, the
                // activity finishes.
                Optional.ofNullable(componentName).ifPresent(ConsumerAdapter(IntentLauncher(10, this, semIntent, false), 10))
            } catch (e: ActivityNotFoundException) {
                Logger.error("DetailProxyActivity", "[launchDetailCoverActivity] DetailCoverActivity not founded : $e")
            }
            finish()
            return
        }
        if (!calling.isNullOrEmpty()) {
            semIntent.putExtra("calling_package", calling)
        }
        startActivity(semIntent)
        finish()
    }

    /**
     * Targets DetailActivity with NEW_TASK and CLEAR_TOP and asks for the up button. The event id
     * is added only for a VIEW action with a real id. The method changes the given intent but
     * starts nothing itself.
     */
    fun startDetailActivity(intent: Intent, eventId: Long) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.component = ComponentName(this, DetailActivity::class.java)
        intent.putExtra("key_enable_home_as_up", true)
        if (eventId != -1L && Intent.ACTION_VIEW == intent.action) {
            intent.putExtra("extra_event_id", eventId)
        }
    }
}
