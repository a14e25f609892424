package observer

import java.util.function.Consumer
import subscreen.PopupPresenter

/** Kind 29: hands the cover-screen popup's answers to its presenter. */
class PopupObserver(private val presenter: PopupPresenter, private val kind: Int) : Consumer<String> {
    override fun accept(event: String) {
        when (kind) {
            29 -> presenter.onEvent(event)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
