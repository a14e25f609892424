package actions

import presenter.DetailPresenter

/**
 * A result handed to the presenter once its item is shown. Kind 26: attendees picked from
 * contacts (e-mail addresses); kind 27: a shared contact or file URI to attach.
 */
class DeferredAction(@JvmField val kind: Int, @JvmField val presenter: DetailPresenter, @JvmField val value: Any) : Runnable {
    override fun run() {
        when (kind) {
            26 -> presenter.results.putStringArrayList("attendees", ArrayList((value as List<*>).map { it.toString() }))
            27 -> presenter.results.putString("shared_uri", value as String)
        }
    }
}
