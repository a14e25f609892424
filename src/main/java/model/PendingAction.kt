package model

import android.os.Bundle
import presenter.DetailPresenter

/**
 * A result to hand to the presenter once its item is shown. Kind 21: a reminder result, whose
 * event is dispatched with the bundle it was built from.
 */
class PendingAction(
    @JvmField val kind: Int,
    @JvmField val presenter: DetailPresenter,
    @JvmField val event: Any,
    @JvmField val bundle: Bundle
) : Runnable {
    override fun run() {
        if (kind == 21) presenter.dispatch(event)
    }
}
