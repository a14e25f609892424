/*
 * Submits the field's text as the search view's query when Enter is released, for kind 1 only.
 * Other keys and other kinds return false and pass on.
 */
package keys

import android.view.KeyEvent
import android.view.View
import android.widget.AutoCompleteTextView

import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView

/** The search field's keys, by number: 1 Enter searches the text now. */
class SearchKeyListener(private val searchView: PickerSearchView, private val field: AutoCompleteTextView, private val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-up acts, so one press submits once.
        if (kind == 1 && event.action == KeyEvent.ACTION_UP &&
            (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
        ) {
            searchView.getInnerSearchView().setQuery(field.text, true)
            return true
        }
        return false
    }
}
