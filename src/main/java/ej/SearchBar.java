package ej;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

/** The keyword field of the search screen. */
public class SearchBar extends SearchView {
    /** True while a request to bring the keyboard back is queued. */
    public boolean pending;
    /** Focuses the field and shows the keyboard again. */
    public final Runnable delayedTask = () -> {
        pending = false;
        EditText field = autoComplete();
        if (field != null && field.requestFocus()) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(field, 0);
        }
    };

    public SearchBar(Context context) {
        super(context);
    }

    public void setExpanded(boolean expanded) {
        setIconified(!expanded);
    }

    /** The text field inside the bar. */
    public EditText autoComplete() {
        return findViewById(androidx.appcompat.R.id.search_src_text);
    }
}
