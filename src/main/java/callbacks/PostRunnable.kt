package callbacks

import android.view.View

import androidx.appcompat.widget.SearchView

/**
 * Runs after the search bar is laid out, by number: 10 its clear button shows on the list page
 * (picker mode 2) while there is text, and never on the map page.
 */
class PostRunnable(private val closeButton: View, private val pickerMode: Int, private val searchView: View, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 10) {
            val hasText = (searchView as SearchView).query.isNotEmpty()
            closeButton.visibility = if (pickerMode == 2 && hasText) View.VISIBLE else View.GONE
        }
    }
}
