/*
 * Stores, once at construction, the AppTrace.isTablet result for the given context, exposed as a
 * Java field so subclasses can read it.
 */
package com.samsung.android.app.calendar.commonnotificationtype.salog.view.notificationtype

import android.content.Context
import android.util.AttributeSet

import androidx.preference.Preference

import apputil.AppTrace

open class SaNotificationTypeSelectPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {
    @JvmField
    val isTabletMode: Boolean

    init {
        isTabletMode = AppTrace.isTablet(context)
    }
}
