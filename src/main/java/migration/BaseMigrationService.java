package migration;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that runs one data migration off the main thread and then stops itself.
 */
public abstract class BaseMigrationService extends Service {
    public abstract void migrate();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            try {
                migrate();
            } finally {
                stopSelf(startId);
            }
        }, getClass().getSimpleName()).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
