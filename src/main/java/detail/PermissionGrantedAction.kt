package detail

import com.samsung.android.app.calendar.activity.DetailActivity

/**
 * Runs when the calendar permission is granted. Kind 0 (at creation) shows the fragment and
 * starts the presenter on the launch's event; kind 1 (on resume) reloads a shown event.
 */
class PermissionGrantedAction(@JvmField val activity: DetailActivity, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val presenter = activity.detailPresenter ?: return
        val info = activity.launchInfo ?: return
        when (kind) {
            0 -> {
                val fragment = activity.detailRouter?.showDetail() ?: return
                fragment.presenter = presenter
                presenter.view = fragment
                presenter.start(info.eventId, info.isEdit)
            }
            1 -> if (presenter.item != null) presenter.dispatch(event.RefreshEvent())
        }
    }
}
