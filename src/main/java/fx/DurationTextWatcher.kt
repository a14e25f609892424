package fx

import android.text.Editable
import android.text.TextWatcher

/** Kind 0: the count field of the duration section; a typed count selects "end after". */
class DurationTextWatcher(private val controller: RepeatDurationController, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (kind == 0) controller.onCountTyped(s?.toString().orEmpty())
    }
}
