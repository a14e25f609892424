package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
import com.google.common.util.concurrent.ListenableFuture;

/** A watch tile of the library's first form, whose resources come as {@link TileResources}. */
public abstract class ProtoTileService extends BaseTileService {

    protected abstract ListenableFuture<TileResources> onResourcesRequest(ResourcesRequest request);
}
