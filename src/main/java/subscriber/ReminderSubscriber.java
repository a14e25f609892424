/*
 * Runs once the presets arrive, and only if the binding's presenter is already set. It reuses a
 * fragment the manager still holds under the tag "ReminderFragment", gives it the presets, records
 * it on the presenter and swaps it into the main frame.
 */
package subscriber;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.samsung.android.calendar.R;

import java.util.function.Consumer;

import binding.RepeatWeeksBinding;
import presenter.ReminderPresenter;
import reminder.ReminderFragment;

/**
 * Takes the reminder screen's loaded presets (type 8) and shows them: the reminder fragment,
 * made with them as its arguments, goes into the screen's main frame.
 */
public class ReminderSubscriber implements Consumer<Object> {
    private final RepeatWeeksBinding binding;
    private final int type;

    public ReminderSubscriber(RepeatWeeksBinding binding, int type) {
        this.binding = binding;
        this.type = type;
    }

    @Override
    public void accept(Object presets) {
        ReminderPresenter presenter = (ReminderPresenter) binding.presenter;
        // A missing presenter or a value that is not a Bundle is dropped silently, and nothing is
        // shown.
        if (presenter == null || !(presets instanceof Bundle)) {
            return;
        }
        FragmentManager fragmentManager = (FragmentManager) presenter.fragmentManager;
        ReminderFragment fragment = (ReminderFragment) fragmentManager.findFragmentByTag("ReminderFragment");
        if (fragment == null) {
            fragment = new ReminderFragment();
        }
        fragment.setArguments((Bundle) presets);
        presenter.fragment = fragment;
        // commitAllowingStateLoss lets the swap run even after the activity's state was saved, but
        // then the change may not survive a restore.
        fragmentManager.beginTransaction().replace(R.id.main_frame, fragment, "ReminderFragment").commitAllowingStateLoss();
    }
}
