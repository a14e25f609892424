package detail

import com.samsung.android.app.calendar.activity.DetailActivity

/** One action button of the detail screen: 22 edit, 23 delete, 15 close; the others are not shown. */
class DetailActionCallback(@JvmField val activity: DetailActivity, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val presenter = activity.detailPresenter ?: return
        when (kind) {
            4 -> presenter.openRepeat()
            22 -> presenter.edit()
            23 -> presenter.delete(false)
            15 -> presenter.close()
        }
    }
}
