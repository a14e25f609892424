package tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;

import common.AppTrace;
import qs.Logger;
import prefs.PreferenceHelper;

/**
 * Compares the installed version with the server version stored in the closed preferences and
 * shows the update card (and the About badge) only while the server has a newer one. Mode 1 runs
 * after a related package was replaced, mode 0 after this app or a store notice.
 */
public final class UpdateTask implements Runnable {
    private final BroadcastReceiver receiver;
    private final Context context;
    private final int mode;

    public UpdateTask(BroadcastReceiver receiver, Context context, int mode) {
        this.receiver = receiver;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        int server = PreferenceHelper.getPreferences(context).getInt("closed_preferences_app_server_version", 0);
        boolean newer = server > installed;
        Logger.info("UpdateTask", "mode " + mode + " installed " + installed + " server " + server);
        PreferenceHelper.putBoolean(context, "closed_preferences_show_update_card", newer);
        AppTrace.putBoolean(context, "preferences_about_calendar", newer);
    }
}
