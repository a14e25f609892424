/*
 * Copies the calendar preferences held by an older calendar package into this app, then removes
 * them there and switches the migration components off. onStartCommand posts a start message to a
 * private worker thread, which binds to the old package's migration service. The connection
 * callback then posts the migration message to the same thread, so the remote read, the local save
 * and the clean-up run one after another, off the main thread. The binder proxy and the bound flag
 * are shared by the connection callback, the worker thread and onDestroy. After a completed pass,
 * this service and its receiver are disabled and can no longer be started.
 */
package com.android.calendar.settings.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.calendar.IOldPreferenceService;
import qs.Logger;
import com.android.calendar.settings.prefs.PreferenceMigrator;
import com.android.calendar.settings.receiver.DataMigrationReceiver;

public class DataMigrationService extends Service {

    private static final String TAG = "DataMigrationService";
    /**
     * Message codes for MigrationHandler: the first binds the old service, the second runs the
     * read, save and clean-up pass once connected.
     */
    private static final int MSG_START_MIGRATION = 1;
    private static final int MSG_DO_MIGRATION = 2;
    /**
     * Both fields are assigned in onCreate and then used from the main thread and the worker
     * thread, which is why they are volatile.
     */
    private volatile MigrationHandler handler;
    private volatile Looper workerLooper;
    /**
     * Proxy to the old package's service. It is null until the connection arrives and null again
     * after a disconnect, so every remote step checks it first.
     */
    private IOldPreferenceService oldService;
    /**
     * True only between a successful bindService and the matching unbindService. It lets
     * unbindOldService be reached from finishMigration, migratePreferences and onDestroy without
     * unbinding twice.
     */
    private boolean bound;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger.info(TAG, "Migration service connected");
            oldService = IOldPreferenceService.Stub.asInterface(iBinder);
            // The migration is posted to the worker thread rather than run here, because
            // connection callbacks arrive on the main thread and the steps that follow make remote
            // calls.
            handler.sendEmptyMessage(MSG_DO_MIGRATION);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // After a disconnect, the read, delete and disable steps see null and only log.
            // The binding itself stays until unbindOldService releases it.
            oldService = null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        HandlerThread handlerThread = new HandlerThread("MigrateService");
        handlerThread.start();
        workerLooper = handlerThread.getLooper();

        // The handler must exist before onStartCommand posts to it, and the platform calls
        // onCreate first.
        handler = new MigrationHandler(workerLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped. START_REDELIVER_INTENT makes the system restart the service
        // with the last intent if it is killed before stopSelf, so an unfinished migration starts
        // again.
        if (intent != null) {
            handler.sendEmptyMessage(MSG_START_MIGRATION);
        }

        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper first drops messages that have not yet been handled, so no migration
        // step is started after the unbind below.
        workerLooper.quit();
        unbindOldService();
        super.onDestroy();
    }

    private void bindOldService() {
        final Intent intent = new Intent("com.samsung.android.calendar.DATA_MIGRATION");
        intent.setPackage("com.android.calendar");

        // Check to avoid binding old calendar service that doesn't have DATA_MIGRATION action.
        final PackageManager pm = getPackageManager();
        ResolveInfo resolveInfo = pm.resolveService(intent, 0);
        // When nothing resolves, finishMigration still runs. With oldService null its remote steps
        // only log, but the local components are still disabled and the service stops.
        if (resolveInfo == null) {
            Logger.info(TAG, "Can't find old package");
            finishMigration();
        } else {
            // bound records whether binding started, so that unbindOldService knows whether there
            // is a binding to release.
            bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Runs on the worker thread after the connection. There are three outcomes. Null (a remote
     * error) stops without clean-up and leaves the components enabled, so a later start can try
     * again. An empty string (not connected) skips the save but still finishes. Any other value is
     * saved and then finished.
     */
    private void migratePreferences() {
        String prefs = readPreference();
        if (prefs == null) {
            // The remote read failed, so the old preference is kept and nothing is disabled.
            unbindOldService();
            stopSelf();
            return;
        }
        // Saving must come before finishMigration, because finishMigration deletes the old copy;
        // in the other order the preferences would be lost.
        savePreferences(prefs);
        finishMigration();

        Logger.info(TAG, "Calendar preference migration done.");
    }

    private String readPreference() {
        // An empty string means nothing was read (not connected); null means a remote error.
        // savePreferences ignores an empty string.
        String prefs = "";
        if (oldService == null) {
            Logger
                .warn(TAG, "readPreference failed : Service is not connected");
        } else {
            try {
                prefs = oldService
                    .getPreference("com.android.calendar_preferences");
            } catch (RemoteException e) {
                Logger.warn(TAG, "readPreference" + e.toString());
                prefs = null;
            }
        }
        return prefs;
    }

    private void savePreferences(String prefStr) {
        if (TextUtils.isEmpty(prefStr)) {
            return;
        }
        // The string is passed to PreferenceMigrator for the local preference file of the same
        // name. Because of the isEmpty check above, null and empty input never reach it.
        new PreferenceMigrator(this,
            "com.android.calendar_preferences").migrate(prefStr);
    }

    /**
     * The order matters: the remote delete and disable need the live binding, so unbinding comes
     * after them, and stopSelf comes last.
     */
    private void finishMigration() {
        deleteOldPreference();
        disableOldPackage();
        disableComponents();
        unbindOldService();
        stopSelf();
    }

    /**
     * Synchronized because it is called from the worker thread and from onDestroy on the main
     * thread. The check and reset of bound ensure that each successful bind is released once.
     */
    private synchronized void unbindOldService() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
    }

    /**
     * A RemoteException here is only logged, and the rest of the clean-up still runs.
     */
    private void deleteOldPreference() {
        if (oldService == null) {
            Logger.warn(TAG,
                "deleteOldPackagePreference failed : Service is not connected");
        } else {
            try {
                oldService.deletePreference("com.android.calendar_preferences");
            } catch (RemoteException e) {
                Logger.warn(TAG, "deleteOldPackagePreference" + e.toString());
            }
        }
    }

    /**
     * Asks the old package to disable itself. When there is no connection the request is skipped
     * without a log.
     */
    private void disableOldPackage() {
        if (oldService != null) {
            try {
                oldService.disablePackage();
            } catch (RemoteException e) {
                Logger.warn(TAG, "RemoteException : " + e.toString());
            }
        }
    }

    /**
     * Disables this app's migration receiver and this service. DONT_KILL_APP keeps the process
     * alive, so the rest of finishMigration still runs.
     */
    private void disableComponents() {
        final ComponentName boot = new ComponentName(this, DataMigrationReceiver.class);
        final PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(boot,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);

        final ComponentName service = new ComponentName(this, DataMigrationService.class);
        pm.setComponentEnabledSetting(service,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);
    }

    /**
     * Every step runs on the one worker looper, so the steps never overlap. Unknown message codes
     * are ignored.
     */
    private final class MigrationHandler extends Handler {
        public MigrationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_MIGRATION:
                    bindOldService();
                    break;

                case MSG_DO_MIGRATION:
                    migratePreferences();
                    break;

                default:
                    break;
            }
        }
    }
}
