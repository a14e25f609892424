package detail

import android.widget.Toast
import com.samsung.android.app.calendar.activity.DetailActivity
import com.samsung.android.calendar.R

/** Runs when the calendar permission is refused: the screen says so and closes. */
class PermissionDeniedAction(@JvmField val activity: DetailActivity, @JvmField val kind: Int) : Runnable {
    override fun run() {
        Toast.makeText(activity, R.string.detail_permission_denied, Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
