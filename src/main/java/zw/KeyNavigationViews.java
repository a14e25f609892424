package zw;

import android.view.View;

import androidx.fragment.app.Fragment;

/** An alert screen whose buttons the hardware keys move between: the detail and the action button. */
public abstract class KeyNavigationViews extends Fragment {
    public View detailButton;
    public View actionButton;
    /** Where the focus goes from a circle dismiss view: on the down key, on the right key, and otherwise. */
    public View downFocusView;
    public View rightFocusView;
    public View fallbackFocusView;
}
