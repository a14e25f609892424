/*
 * Month pager for reminders: it applies the reminder settings' RTL-with-number flag at
 * construction and is active in any reminder layout mode other than ONE_WEEK. It uses LayoutFlags
 * for the drawing flag and inflates the reminder list stub.
 */
package com.samsung.android.app.calendar.view.month

import android.content.Context
import android.util.AttributeSet
import com.samsung.android.calendar.R
import flags.LayoutFlags
import settings.LayoutMode
import settings.ReminderViewSettings

class ReminderSixWeeksViewPager(context: Context, attr: AttributeSet?) : SixWeeksViewPager(context, attr) {

    init {
        setWillNotDraw(false)
        // The parent's initializer has already run, so this replaces the value it read from d_2.
        setRTLLocaleWithNumber(ReminderViewSettings.instance.state.rtlLocaleWithNumber)
    }

    override fun isModeActive(): Boolean {
        return ReminderViewSettings.instance.state.layoutMode != LayoutMode.ONE_WEEK
    }

    override fun setDrawingFlag(isDrawEnabled: Boolean) {
        LayoutFlags.setEnabled(drawingEnabled, isDrawEnabled)
    }

    override fun getListViewStubResId(): Int {
        return R.id.reminder_list_stub
    }
}
