package presenter

import java.util.function.Consumer
import quickadd.QuickAddModel

/** Joins the cover quick add's view and model: a submitted line is saved, and [listener] hears the saved event's uri (null: none). */
class QuickAddPresenter {
    @JvmField var view: Any? = null
    var model: QuickAddModel? = null
    var listener: Consumer<android.net.Uri?>? = null

    fun submit(text: String) {
        val model = model ?: return
        model.save(text) { listener?.accept(it) }
    }

    companion object {
        @JvmStatic
        fun attachView(presenter: QuickAddPresenter, view: Any?) {
            presenter.view = view
        }
    }
}
