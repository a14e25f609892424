package inputs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.samsung.android.app.calendar.view.quickadd.QuickAddEditText
import com.samsung.android.app.calendar.view.quickadd.SoftInputListenerView
import com.samsung.android.calendar.R
import qs.Logger
import quickadd.QuickAddPresenter
import quickaddcontract.QuickAddView
import quickaddcore.ImeBackKeyHandler
import quickaddcore.PredictionState
import quickaddmodel.QuickAddRepository
import windowstate.AppTrace

/**
 * Quick add's input line and its keyboard: the typed line, its save button (enabled while the
 * line has text), the day/time highlight, and the draft kept on closing.
 */
class ImeController(val activity: Activity, root: ConstraintLayout, restored: Boolean) : QuickAddView {
    val inputView: QuickAddEditText = root.findViewById(R.id.quick_add_edit_text)
    val submitButton: View? = root.findViewById(R.id.quick_add_submit_button)
    private val calendarView: TextView? = root.findViewById(R.id.quick_add_calendar_name)
    var presenter: QuickAddPresenter? = null
    /** The draft kept from the last time, handed back into the line; none after a recreation (the line keeps its own text). */
    val inputSource: Any? =
        if (restored) null else AppTrace.getPreferences(activity).getString(QuickAddRepository.KEY_DRAFT, null)
    private var intent: Intent? = null
    private var active = true

    val text: CharSequence
        get() = inputView.text

    val focusRunnable = Runnable {
        if (inputView.requestFocus()) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(inputView, 0)
        }
    }

    init {
        synchronized(PredictionState.LOCK) {
            PredictionState.DATE_MODIFIED = false
            PredictionState.PREDICTION_RESULT = ""
        }
        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    synchronized(PredictionState.LOCK) { PredictionState.DATE_MODIFIED = false }
                }
                refresh()
            }
        })
        // A dismissed highlight: the line is saved without its day/time (the parser sees DATE_MODIFIED).
        inputView.getReleaseSpanObservable().subscribe { Logger.debug(TAG, "date dismissed in: $it") }
        inputView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit()
                true
            } else {
                false
            }
        }
        submitButton?.setOnClickListener { submit() }
        (root.parent as? SoftInputListenerView ?: root as? SoftInputListenerView)
            ?.setImeBackKeyCallBack(ImeBackKeyHandler(this))
        submitButton?.isEnabled = false
    }

    private fun submit() {
        if (text.isBlank()) return
        presenter?.submit()
        close(false)
    }

    fun setText(value: String) {
        inputView.setText(value)
        inputView.setSelection(inputView.length())
    }

    override fun getDraft(): String? = text.toString()

    override fun close(animate: Boolean) {
        if (!active) return
        active = false
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputView.windowToken, 0)
        val finish = presenter?.finishAction ?: return
        if (animate) inputView.postDelayed(finish, KEYBOARD_HIDE_MILLIS) else finish.run()
    }

    override fun setIntent(intent: Intent?) {
        this.intent = intent
    }

    /** Enables saving while the line has text, highlights the day/time it names and shows the target calendar. */
    override fun refresh() {
        submitButton?.isEnabled = text.isNotBlank()
        val repository = presenter?.model as QuickAddRepository? ?: return
        calendarView?.text = repository.calendarName ?: ""
        repository.onTextChanged(text.toString())
    }

    /** Highlights the day/time text the line names (none: empty). */
    fun showPrediction(dateText: String) {
        if (dateText.isEmpty()) {
            inputView.clearPredictionSpan(PredictionState.DATE_MODIFIED)
        } else {
            inputView.applyPrediction(dateText)
        }
    }

    /** The line as it stands; Back before the keyboard keeps it as the draft. */
    fun currentState(): String? = getDraft()

    fun applyState(state: String?) {
        presenter?.saveDraft(state, false)
    }

    fun setActive(isActive: Boolean) {
        if (!isActive) close(false)
    }

    companion object {
        private const val TAG = "ImeController"
        private const val KEYBOARD_HIDE_MILLIS = 200L
    }
}
