/*
 * Looks for an older subscription calendar package; if it is installed, asks it to disable itself
 * and informs the user with a dialog. The work runs on a private worker thread: a start message
 * binds the old package's migration service, and a disable request is queued 600 ms after binding
 * and again when the connection arrives. A true answer shows a system alert whose OK button
 * disables this service and posts a finish message. Any other answer posts the finish message at
 * once. Finishing unbinds and stops the service.
 */
package com.android.calendar.settings.service;

import android.app.AlertDialog;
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
import android.view.WindowManager;

import com.android.calendar.IOpenCalendarPreferenceService;
import qs.Logger;
import com.samsung.android.calendar.R;

import java.util.Optional;

public class SubscribedDataMigrationService extends Service {
    /**
     * Worker message codes: start binds, finish unbinds and stops, and the delayed code asks the
     * old package to disable itself.
     */
    private static final int MSG_START_MIGRATION = 1;
    private static final int MSG_FINISH_MIGRATION = 2;
    private static final int MSG_DELAY_OLD_PACKAGE_DISABLE = 3;
    /**
     * Assigned in onCreate and used from the main-thread connection callback, the dialog's button
     * listener and the worker thread, which is why it is volatile.
     */
    volatile SubscribedMigrationHandler handler;
    private volatile Looper workerLooper;
    private IOpenCalendarPreferenceService oldService;
    /**
     * True only while a successful bind has not yet been released. It keeps shutdown and onDestroy
     * from unbinding twice.
     */
    private boolean bound;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger.info("SubscribedDataMigrationService", "Migration service connected");
            // The disable request is posted to the worker thread once the connection arrives,
            // replacing any pending delayed request.
            oldService = IOpenCalendarPreferenceService.Stub.asInterface(iBinder);
            // Example: if the connection arrives at 200 ms, the 600 ms message is dropped and
            // exactly one request runs now, instead of two.
            handler.removeMessages(MSG_DELAY_OLD_PACKAGE_DISABLE);
            handler.sendEmptyMessage(MSG_DELAY_OLD_PACKAGE_DISABLE);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            oldService = null;
        }
    };

    /**
     * Static entry point. Any exception from startService, such as an IllegalStateException, is
     * logged by its message and swallowed, so callers never see it.
     */
    public static void start(Context context) {
        try {
            Intent subscribedDataMigrationIntent = new Intent();
            subscribedDataMigrationIntent.setClass(context,
                SubscribedDataMigrationService.class);
            context.startService(subscribedDataMigrationIntent);
        } catch (Exception e) {
            Logger.error("SubscribedDataMigrationService", e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        HandlerThread handlerThread = new HandlerThread("SubscribedMigrateService");
        handlerThread.start();
        workerLooper = handlerThread.getLooper();
        // The handler must exist before onStartCommand or a connection callback posts to it.
        handler = new SubscribedMigrationHandler(workerLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped. START_REDELIVER_INTENT asks the system to restart the service
        // with the last intent if it is killed before stopSelf.
        if (intent != null) {
            handler.sendEmptyMessage(MSG_START_MIGRATION);
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper drops pending messages, including a waiting 600 ms disable request
        // or 300 ms finish message.
        workerLooper.quit();
        unbindOldService();
        super.onDestroy();
    }

    /**
     * Runs on the worker thread. Resolving first avoids binding when the old package does not
     * export this action. In that case only this service's component is disabled.
     */
    private void bindOldOpenCalendar() {
        final Intent intent = new Intent("com.samsung.android.opencalendar.DATA_MIGRATION");
        intent.setPackage("com.when.coco.csa");

        final PackageManager pm = getPackageManager();
        ResolveInfo resolveInfo = pm.resolveService(intent, 0);
        if (resolveInfo == null) {
            // Can't find old package
            Logger.info("SubscribedDataMigrationService", "Can't find old Opencalendar package");
            disableMyComponent();
        } else {
            bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
            // If the connection has not arrived within 600 ms, oldService is null and
            // requestDisableOldPackage does nothing; the connection callback sends it again.
            handler.sendEmptyMessageDelayed(MSG_DELAY_OLD_PACKAGE_DISABLE, 600);
        }
    }

    private void showDisableDialog() {
        // The dialog is built from the service context, so its window is given the system alert
        // type in order to appear outside any activity. getWindow may return null, hence the
        // Optional.
        AlertDialog disableDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.legal_notice_remove_365_calendar)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    disableMyComponent();
                    // After the dialog is shown, pressing OK is the only path to shutdown and
                    // stopSelf.
                    handler.sendEmptyMessageDelayed(MSG_FINISH_MIGRATION, 300L);
                }).create();

        Optional.ofNullable(disableDialog.getWindow()).ifPresent(window ->
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));

        disableDialog.setCanceledOnTouchOutside(false);
        disableDialog.show();
    }

    private synchronized void unbindOldService() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
    }

    /**
     * Runs on the worker thread. A RemoteException leaves result false, so it is handled like a
     * refusal and the service finishes without the dialog. With no proxy nothing happens, and the
     * connection callback sends the request again later.
     */
    private void requestDisableOldPackage() {
        Logger.info("SubscribedDataMigrationService", "RequestDisableOldPackage");
        boolean result = false;
        if (oldService != null) {
            try {
                result = oldService.disablePackage();
            } catch (RemoteException e) {
                Logger.warn("SubscribedDataMigrationService", "RemoteException : " + e.toString());
            }

            if (result) {
                showDisableDialog();
            } else {
                handler.sendEmptyMessage(MSG_FINISH_MIGRATION);
            }
        }
    }

    /**
     * Disables only this service. DONT_KILL_APP keeps the process running, so the pending finish
     * message can still be handled. Afterwards the service can no longer be started.
     */
    final void disableMyComponent() {
        Logger.warn("SubscribedDataMigrationService", "disableMyComponent");

        final ComponentName service = new ComponentName(this, SubscribedDataMigrationService.class);
        final PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(service,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Unbinds before stopSelf. The bound flag turns the later unbind from onDestroy into a no-op.
     */
    private void shutdown() {
        unbindOldService();

        stopSelf();
    }

    /**
     * All three steps run one at a time on the worker looper. Unknown message codes are ignored.
     */
    private final class SubscribedMigrationHandler extends Handler {
        public SubscribedMigrationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_MIGRATION:
                    bindOldOpenCalendar();
                    break;

                case MSG_FINISH_MIGRATION:
                    shutdown();
                    break;

                case MSG_DELAY_OLD_PACKAGE_DISABLE:
                    requestDisableOldPackage();
                    break;

                default:
                    break;
            }
        }
    }
}
