package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
import java.util.Collections;
import java.util.List;

/** The tile host asking for a tile's resources: the version its tile named, the ids it wants (none: all). */
public class ResourcesRequest {
    private final String version;
    private final List<String> ids;

    public ResourcesRequest(String version, List<String> ids) {
        this.version = version;
        this.ids = ids == null ? Collections.emptyList() : ids;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getIds() {
        return ids;
    }
}
