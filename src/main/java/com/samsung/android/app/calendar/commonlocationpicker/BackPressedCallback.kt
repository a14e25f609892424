package com.samsung.android.app.calendar.commonlocationpicker

import android.app.Activity
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import com.samsung.android.app.calendar.activity.PauseAlertActivity
import com.samsung.android.app.calendarnotification.view.SubScreenActivity
import pausealert.PauseAlertViewModel

/**
 * The back key of a screen. Kind 2 (shared calendar settings): the screen closes; what was saved stays.
 * Kind 3 (pause alerts): the screen closes and hands its choice back to its caller.
 * Kind 4 (widget calendar picker): the screen closes; the choices stand in the "_temp" settings.
 * Kind 7 (cover-screen alert): back snoozes the alert, as the back key does.
 */
class BackPressedCallback(@JvmField val activity: Activity, @JvmField val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            2, 4 -> activity.finish()
            3 -> {
                val state = (activity as PauseAlertActivity).viewModel.state
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(PauseAlertViewModel.KEY, state))
                activity.finish()
            }
            7 -> (activity as SubScreenActivity).sendSnoozeBroadcast()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
