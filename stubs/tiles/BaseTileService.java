package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * What both tile service forms share: the tile host asks for the tile, and tells the service when
 * the tile comes into or goes out of view.
 */
abstract class BaseTileService extends Service {

    public static TileUpdateRequester getUpdater(Context context) {
        return new TileUpdateRequester(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract ListenableFuture<Tile> onTileRequest(TileRequest request);

    protected void onTileEnterEvent(TileEnterEvent event) {
    }

    protected void onTileLeaveEvent(TileLeaveEvent event) {
    }
}
