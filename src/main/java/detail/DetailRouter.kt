package detail

import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.calendar.R
import fragment.DetailFragment

/** Puts the detail screen's fragment in place. */
class DetailRouter(@JvmField val activity: AppCompatActivity) {
    /** The fragment already shown (after recreation) or a new one, in R.id.main_frame. */
    fun showDetail(): DetailFragment {
        val manager = activity.supportFragmentManager
        val existing = manager.findFragmentByTag(TAG) as DetailFragment?
        if (existing != null) return existing
        val fragment = DetailFragment()
        manager.beginTransaction().replace(R.id.main_frame, fragment, TAG).commitNow()
        return fragment
    }

    companion object {
        const val TAG = "DetailFragment"
    }
}
