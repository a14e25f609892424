package pz;

import android.view.View;

/** Prepares a view that keeps state: without an id its state would not be saved and restored. */
public class ViewBinder {
    public static void bind(View view) {
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
    }
}
