package com.samsung.android.sdk.pen.setting.handwriting

import android.app.Activity
import android.view.View

/**
 * The toolbar's navigation (up) button of a screen. Kind 15 is the invitation detail, which goes
 * back as the back key does; 16 is calendar management and 17 the move-events screen, which close.
 */
class NavigationClickHandler(@JvmField val activity: Activity, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            15 -> activity.onBackPressed()
            16, 17 -> activity.finish()
        }
    }
}
