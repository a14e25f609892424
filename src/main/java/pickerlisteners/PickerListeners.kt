package pickerlisteners

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.picker.widget.SeslNumberPicker
import com.samsung.android.libcalendar.picker.repeat.view.common.RepeatPicker

/** The interval picker's value and text-entry mode: a new value is the repeat's new interval. */
class PickerValueListener(private val picker: RepeatPicker) : SeslNumberPicker.OnValueChangeListener, SeslNumberPicker.OnEditTextModeChangedListener {
    override fun onValueChange(numberPicker: SeslNumberPicker, oldVal: Int, newVal: Int) {
        picker.notifyIntervalChanged(newVal)
    }

    override fun onEditTextModeChanged(numberPicker: SeslNumberPicker, isEditTextMode: Boolean) {
        if (!isEditTextMode) picker.notifyIntervalChanged(numberPicker.value)
    }
}

/** The keyboard's done action in the interval field leaves the text-entry mode. */
class IntervalEditorActionListener(private val picker: RepeatPicker, private val numberPicker: SeslNumberPicker) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) picker.applyEditTextMode(false, true)
        return false
    }
}

/** Kind 0: the enter key in the interval field leaves the text-entry mode. */
class IntervalKeyListener(private val picker: RepeatPicker, private val numberPicker: SeslNumberPicker, private val kind: Int) :
    View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) picker.applyEditTextMode(false, true)
        return false
    }
}

/**
 * A number typed into the interval field: one out of the picker's range is refused (the picker's
 * check puts its value back), one within becomes the interval.
 */
class IntervalTextWatcher(
    private val numberPicker: SeslNumberPicker,
    private val picker: RepeatPicker,
    private val editText: EditText
) : TextWatcher {
    private var busy = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (busy || s.isEmpty() || numberPicker.displayedValues != null) return
        busy = true
        try {
            picker.validateInput(editText.context, s)
            val typed = s.toString().toInt()
            if (typed != numberPicker.value) {
                numberPicker.value = typed
                picker.notifyIntervalChanged(typed)
            }
        } catch (e: NumberFormatException) {
            // not a number (yet): the picker keeps its value
        } finally {
            busy = false
        }
    }
}

/** Kind 0: a new unit (days, weeks, ...) in the unit picker: the interval's range follows it. */
class UnitValueChangeListener(private val kind: Int, private val picker: RepeatPicker, private val numberPicker: SeslNumberPicker) :
    SeslNumberPicker.OnValueChangeListener {
    override fun onValueChange(unitPicker: SeslNumberPicker, oldVal: Int, newVal: Int) {
        picker.setupPickers()
        picker.onValuePicked(newVal)
    }
}
