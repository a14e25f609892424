package presenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * Places the reminder screen's fragment: the fragment manager it goes into, the fragment once
 * made, and the state saved from the screen's previous instance.
 */
public class ReminderPresenter {
    public final Object fragmentManager;
    public final int type;
    public Object fragment;
    public Bundle savedBundle;

    public ReminderPresenter(FragmentManager fragmentManager, int type) {
        this.fragmentManager = fragmentManager;
        this.type = type;
    }
}
