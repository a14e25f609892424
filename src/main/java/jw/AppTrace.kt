package jw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Trace
import android.view.View
import qs.Logger
import z.PreferenceHelper
import java.util.ArrayDeque

/**
 * Performance trace sections (android.os.Trace) plus small helpers shared by the screens.
 * Sections nest per thread: each end() closes the most recent begin() of the same thread.
 */
object AppTrace {
    /** The window insets last seen by a screen. */
    class WindowState(@JvmField val windowInsets: android.view.WindowInsets?)

    /** The window insets last seen by the screen whose hash code is key (none before its first insets). */
    @JvmStatic
    fun forContext(key: Int): WindowState = WindowState(CachedInsetsStore.cache[key])

    private val openSections = ThreadLocal.withInitial { ArrayDeque<String>() }

    /**
     * A date as header text. Style 1: month and year (the year only with [withYear]); other
     * styles: the full date.
     */
    @JvmStatic
    fun formatDate(millis: Long, style: Int, withYear: Boolean): String {
        var flags = android.text.format.DateUtils.FORMAT_SHOW_DATE
        if (style == 1) {
            flags = flags or android.text.format.DateUtils.FORMAT_NO_MONTH_DAY
        }
        flags = flags or if (withYear) android.text.format.DateUtils.FORMAT_SHOW_YEAR else android.text.format.DateUtils.FORMAT_NO_YEAR
        return java.util.Formatter().use { formatter ->
            android.text.format.DateUtils.formatDateRange(null, formatter, millis, millis, flags, java.util.TimeZone.getDefault().id).toString()
        }
    }

    @JvmStatic
    fun begin(name: String) {
        openSections.get()!!.push(name)
        Trace.beginSection(name)
    }

    /** Closes the most recent open section of this thread; without one it does nothing. */
    @JvmStatic
    fun end() {
        if (openSections.get()!!.pollFirst() != null) {
            Trace.endSection()
        }
    }

    @JvmStatic
    fun beginSection(name: String) = begin(name)

    @JvmStatic
    fun endSection() = end()

    @JvmStatic
    fun setPreference(context: Context, key: String, value: Boolean) {
        PreferenceHelper.boolean(context, key, value)
    }

    @JvmStatic
    fun bindClick(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
    }

    @JvmStatic
    fun setOnClick(view: View?, listener: View.OnClickListener?) {
        view?.setOnClickListener(listener)
    }

    /** A bitmap drawable gives its own bitmap; any other drawable is drawn at its intrinsic size. */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** Usage event of a screen: it is written to the log (no analytics service in this build). */
    @JvmStatic
    fun sendEvent(screenId: String, eventId: String, detail: String?) {
        Logger.debug("AppTrace", "event screen=$screenId event=$eventId detail=$detail")
    }

    @JvmStatic
    fun isCalendarApp(context: Context): Boolean = CALENDAR_PACKAGE == context.packageName

    private const val CALENDAR_PACKAGE = "com.samsung.android.calendar"

    /** Alerts can be snoozed while the chosen snooze length (`preferences_default_snooze_duration`) is above 0 minutes. */
    @JvmStatic
    fun isSnoozeSupported(context: Context): Boolean = com.android.calendar.AppConfig.getSnoozeMinutes(context) > 0
}
