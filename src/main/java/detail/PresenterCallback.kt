package detail

import com.samsung.android.app.calendar.activity.DetailActivity

/**
 * The presenter's calls back into the detail activity: kind 1 view changes (title), 2 dialogs,
 * 3 state changes (closing).
 */
class PresenterCallback(@JvmField val activity: DetailActivity, @JvmField val kind: Int) {
    fun onChanged(title: CharSequence?) {
        when (kind) {
            1 -> activity.title = title
            3 -> activity.finish()
        }
    }
}
