package quickadd

import android.widget.Toast
import com.samsung.android.calendar.R
import inputs.ImeController
import quickaddcontract.QuickAddModel
import quickaddcontract.QuickAddView
import quickaddmodel.QuickAddRepository

/** Joins quick add's input line ([view]) to its data side ([model]); [finishAction] closes the screen. */
class QuickAddPresenter {
    @JvmField var view: Any? = null
    var model: Any? = null
        set(value) {
            field = value
            (value as? QuickAddRepository)?.let { repository ->
                repository.resultCallback = { uri -> onSaved(uri != null) }
                repository.listener = { dateText -> (view as? ImeController)?.showPrediction(dateText) }
            }
        }
    @JvmField var finishAction: Runnable? = null

    /** Keeps the line for the next time (dropped once it was saved as an event). */
    fun saveDraft(draft: String?, saved: Boolean) {
        (model as QuickAddModel?)?.saveDraft(if (saved) null else draft)
    }

    /** Saves the line as an event; an empty line saves nothing. */
    fun submit() {
        val quickAddView = view as QuickAddView? ?: return
        val text = quickAddView.draft ?: ""
        if (text.isBlank()) return
        (model as QuickAddModel?)?.save(text)
    }

    fun onSaved(saved: Boolean) {
        val controller = view as? ImeController ?: return
        val context = controller.inputView.context
        Toast.makeText(context, if (saved) R.string.quick_add_event_saved else R.string.quick_add_event_not_saved, Toast.LENGTH_SHORT).show()
        // Saved: the draft goes; not saved: the line is kept for the next time.
        saveDraft(controller.getDraft(), saved)
    }

    companion object {
        @JvmStatic
        fun attach(presenter: QuickAddPresenter, view: ImeController?) {
            presenter.view = view
            view?.presenter = presenter
        }
    }
}
