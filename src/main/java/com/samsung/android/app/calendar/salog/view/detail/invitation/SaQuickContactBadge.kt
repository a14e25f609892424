/*
 * Records taps on this contact badge: performClick logs one analytics event and then runs the
 * normal badge click handling.
 */
package com.samsung.android.app.calendar.salog.view.detail.invitation

import android.content.Context
import android.util.AttributeSet
import jw.AnalyticsLogger
import android.widget.QuickContactBadge

class SaQuickContactBadge(context: Context, attrs: AttributeSet?) : QuickContactBadge(context, attrs) {
    override fun performClick(): Boolean {
        AnalyticsLogger.log("101", "2101")
        return super.performClick()
    }
}
