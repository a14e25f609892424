/*
 * Runs the calendar management screen: load checks read access, then reads the calendars through
 * the account loader and hands them to PresenterConsumer with code 13, which passes them to
 * showGroups. showGroups keeps the list and shows it in the view. setVisible and setColor first
 * change the in-memory CalendarChild, then write the same value to that calendar's provider row
 * through update.
 */
package rp

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.CalendarContract
import de.ActivityCallback
import dv.ObservableCreator
import ek.ManageCalendarBridge
import hg.GoogleAccountBridge
import ib.ObserverFactory
import ng.AccountLoader
import zj.AnalyticsBridge
import com.samsung.android.libcalendar.common.data.calendar.CalendarChild
import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup
import java.util.concurrent.Callable

/**
 * The calendar management screen's logic: loads the calendars of every account for its view and
 * writes a calendar's visibility and colour to the calendar provider.
 */
class ManageCalendarPresenter {
    /** The screen the presenter fills. */
    interface View {
        fun showGroups(groups: List<CalendarGroup>)
    }

    /**
     * Holds the list last given to showGroups, and is empty before the first load; setColor
     * redraws the view from it.
     */
    @JvmField
    var calendarGroups: ArrayList<CalendarGroup> = ArrayList()
    @JvmField
    var accountLoader: AccountLoader? = null
    @JvmField
    var bridge: ManageCalendarBridge? = null
    @JvmField
    var googleAccountBridge: GoogleAccountBridge? = null
    @JvmField
    var accountObserver: ObserverFactory.CalendarObserver? = null
    @JvmField
    var analyticsBridge: AnalyticsBridge? = null
    @JvmField
    var navigateCallback: ActivityCallback? = null
    @JvmField
    var refreshCallback: ActivityCallback? = null
    @JvmField
    var closeCallback: ActivityCallback? = null
    @JvmField
    var permissionCallback: ActivityCallback? = null
    @JvmField
    var view: View? = null
    /** A request started from the screen whose result has not come back yet. */
    @JvmField
    var pendingRequest: Intent? = null

    /** Reads the calendars off the main thread; without calendar access it asks for it instead. */
    fun load() {
        // Without a loader there is no context to check access with or read from, so nothing
        // happens.
        val loader = accountLoader ?: return
        if (loader.context.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // Passes null and skips the read; the callback decides what to do about the missing
            // access.
            permissionCallback?.accept(null)
            return
        }
        // Code 13 makes PresenterConsumer pass the result to showGroups only when it is an
        // ArrayList.
        ObservableCreator.create(Callable { loader.load() }).subscribe(PresenterConsumer(this, 13))
    }

    fun showGroups(groups: ArrayList<CalendarGroup>) {
        calendarGroups = groups
        view?.showGroups(groups)
    }

    fun setVisible(child: CalendarChild, visible: Boolean) {
        child.visible = visible
        // The row's check mark follows its visibility, so both fields always hold the same value
        // after this call.
        child.checked = visible
        // The provider stores visibility as 1 or 0. Unlike setColor, this method does not redraw
        // the view.
        update(child, ContentValues().apply { put(CalendarContract.Calendars.VISIBLE, if (visible) 1 else 0) })
    }

    fun setColor(child: CalendarChild, color: Int) {
        child.color = color
        update(child, ContentValues().apply {
            put(CalendarContract.Calendars.CALENDAR_COLOR, color)
            // Clearing the colour key lets the plain colour value stand on its own, instead of a
            // colour looked up by key.
            putNull(CalendarContract.Calendars.CALENDAR_COLOR_KEY)
        })
        view?.showGroups(calendarGroups)
    }

    private fun update(child: CalendarChild, values: ContentValues) {
        val loader = accountLoader ?: return
        // For calendarId 42 this addresses row 42 of CalendarContract.Calendars.CONTENT_URI.
        val uri = android.content.ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, child.calendarId)
        // The count is the number of rows changed, and 0 means no calendar has that id. That case
        // is only logged, and the in-memory child keeps its new value.
        ObservableCreator.create(Callable { loader.context.contentResolver.update(uri, values, null, null) })
            .subscribe { count -> if (count == 0) qs.Logger.e("ManageCalendarPresenter", "calendar ${child.calendarId} not updated") }
    }
}
