package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** The tile was added to the carousel. */
public class TileAddEvent {
}
