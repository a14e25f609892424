package s7;

import androidx.fragment.app.FragmentManager;

import rk.MoveEventsFragment;

/** Joins the move-events screen's fragment to its controller ({@code model}). */
public final class MoveEventsBridge {
    public final FragmentManager fragmentManager;
    public Object model;
    public MoveEventsFragment fragment;

    public MoveEventsBridge(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Shows the controller's data anew. */
    public void refresh() {
        if (fragment != null && fragment.isAdded()) {
            fragment.refresh();
        }
    }
}
