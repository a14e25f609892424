package detail

import presenter.DetailPresenter

/** A controller's notice to the presenter. Kind 0 (state) and 1 (content) reload the shown item. */
class ControllerCallback(@JvmField val presenter: DetailPresenter, @JvmField val kind: Int) : Runnable {
    override fun run() {
        presenter.dispatch(event.RefreshEvent())
    }
}
