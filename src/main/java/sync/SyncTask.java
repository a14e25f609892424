package sync;

import android.os.Bundle;

import com.samsung.android.libcalendar.common.data.calendar.CalendarGroup;

import common.AppTrace;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;

import provider.SourceProvider;

/**
 * Syncs the smart-home alert with the app: it loads the calendar groups from its source into its
 * group list (once; a kept list is reused), says when that is done ({@link #onReady()}, on the main
 * thread), and takes the result the configuration UI returned: its master switch becomes the app's
 * smart-home alert setting.
 */
public class SyncTask<T> {
    private SourceProvider source;
    private GroupSource<CalendarGroup> groups;

    public void setSource(SourceProvider source) {
        this.source = source;
    }

    public void setGroups(GroupSource<CalendarGroup> groups) {
        this.groups = groups;
    }

    public Completable onReady() {
        return Completable.fromAction(this::loadGroups).observeOn(AndroidSchedulers.mainThread());
    }

    private void loadGroups() {
        if (groups.getGroups().isEmpty()) {
            groups.setGroups(source.loadGroups());
        }
    }

    /** A result without the master switch leaves the setting as it is. */
    public void onResult(T result) {
        if (result instanceof Bundle && ((Bundle) result).containsKey("master_switch_status")) {
            AppTrace.putBoolean(source.context, "preferences_alert_smartthings",
                    ((Bundle) result).getBoolean("master_switch_status"));
        }
    }
}
