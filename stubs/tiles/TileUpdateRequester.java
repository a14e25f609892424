package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the tile host to request a tile service's tile again. The host stand-in keeps the services
 * asked for until it requests their tiles ({@link #takeRequested()}).
 */
public class TileUpdateRequester {
    private static final List<String> REQUESTED = new ArrayList<>();

    TileUpdateRequester(Context context) {
    }

    public void requestUpdate(Class<?> tileService) {
        synchronized (REQUESTED) {
            if (!REQUESTED.contains(tileService.getName())) {
                REQUESTED.add(tileService.getName());
            }
        }
    }

    /** The services asked for since the last call, in order; the list starts over. */
    public static List<String> takeRequested() {
        synchronized (REQUESTED) {
            List<String> out = new ArrayList<>(REQUESTED);
            REQUESTED.clear();
            return out;
        }
    }
}
