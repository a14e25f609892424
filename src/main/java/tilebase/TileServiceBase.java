package tilebase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the watch's tile services that are told to update one tile: each start names the tile
 * by its id (extra "tile_id"), the service updates it and stops when no start is left.
 */
public abstract class TileServiceBase extends Service {

    protected abstract void onTileUpdate(int tileId);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onTileUpdate(intent.getIntExtra("tile_id", 0));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
