/*
 * Keeps weak references to screens in the order they were added, with every change made under the
 * list's own lock.
 */
package a

import android.app.Activity
import java.lang.ref.WeakReference

/** The library's open screens, oldest first. */
object ActivityStack {
    private val activities = ArrayList<WeakReference<Activity>>()

    @JvmStatic
    fun add(activity: Activity) {
        synchronized(activities) { activities.add(WeakReference(activity)) }
    }

    @JvmStatic
    fun remove(activity: Activity) {
        // Removal also drops entries whose screen has already been collected, so cleared
        // references don't pile up.
        synchronized(activities) { activities.removeAll { it.get() == null || it.get() === activity } }
    }
}
