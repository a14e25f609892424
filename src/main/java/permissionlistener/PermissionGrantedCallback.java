/*
 * A Runnable that treats its owner as a SettingsActivity and, when run, tells the settings
 * fragment behind the activity's presenter that the permission is granted.
 */
package permissionlistener;

import com.samsung.android.app.calendar.activity.SettingsActivity;

import settings.SettingsFragment;
import settingspresenter.SettingsContract;

/** Kind 6: the settings screen got its calendar permission; its fragment shows the granted state. */
public final class PermissionGrantedCallback implements Runnable {
    private final Object owner;
    private final int kind;

    public PermissionGrantedCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        SettingsActivity activity = (SettingsActivity) owner;
        // It returns quietly before the presenter exists. The fragment is refreshed only while it
        // is added, so a detached view is left alone.
        if (activity.presenterHolder == null) {
            return;
        }
        Object view = ((SettingsContract) activity.presenterHolder.value).view;
        if (view instanceof SettingsFragment && ((SettingsFragment) view).isAdded()) {
            ((SettingsFragment) view).refreshPermissionState(true);
        }
    }
}
