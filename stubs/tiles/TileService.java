package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
import com.google.common.util.concurrent.ListenableFuture;

/** A watch tile: besides its tile it gives its {@link Resources}, and hears when it is added or removed. */
public abstract class TileService extends BaseTileService {

    protected abstract ListenableFuture<Resources> onResourcesRequest(ResourcesRequest request);

    protected void onTileAddEvent(TileAddEvent event) {
    }

    protected void onTileRemoveEvent(TileRemoveEvent event) {
    }
}
