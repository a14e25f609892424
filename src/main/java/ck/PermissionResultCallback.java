package ck;

import com.samsung.android.app.calendar.activity.AgendaActivity;

/** Calendar access is granted: the number picks the reaction (2: the search screen searches again). */
public class PermissionResultCallback implements Runnable {
    private final AgendaActivity activity;
    private final int kind;

    public PermissionResultCallback(AgendaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && activity.presenterHolder != null) {
            activity.presenterHolder.refresh();
        }
    }
}
