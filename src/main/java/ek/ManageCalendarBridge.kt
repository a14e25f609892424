package ek

import androidx.fragment.app.FragmentManager
import com.samsung.android.libcalendar.common.data.calendar.CalendarChild
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.function.BiConsumer

/**
 * Joins the calendar management fragment to its presenter: the fragment is handed over once its
 * views stand (fragmentEmitter, readyEmitter), and the user's changes of a calendar's visibility
 * or colour go to the listeners the presenter sets.
 */
class ManageCalendarBridge(@JvmField val fragmentManager: FragmentManager) {
    @JvmField
    var fragment: ManageCalendarFragment? = null
    @JvmField
    var fragmentEmitter: Emitter? = Emitter()
    @JvmField
    var readyEmitter: Emitter? = Emitter()
    @JvmField
    var visibilityListener: BiConsumer<CalendarChild, Boolean>? = null
    @JvmField
    var colorListener: BiConsumer<CalendarChild, Int>? = null

    /** A value that arrives once; readers wait for it (at most [WAIT_SECONDS]). */
    class Emitter {
        private val latch = CountDownLatch(1)
        @Volatile
        private var value: Any? = null

        fun emit(value: Any?) {
            this.value = value
        }

        fun complete() {
            latch.countDown()
        }

        fun await(): Any? {
            latch.await(WAIT_SECONDS, TimeUnit.SECONDS)
            return value
        }
    }

    companion object {
        const val WAIT_SECONDS = 30L
    }
}
