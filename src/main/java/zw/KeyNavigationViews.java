package zw;

import android.view.View;

import androidx.fragment.app.Fragment;

/** An alert screen whose buttons the hardware keys move between: the detail and the action button. */
public abstract class KeyNavigationViews extends Fragment {
    public View detailButton;
    public View actionButton;
}
