package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** A width or height: so many dp, or all the room there is. */
public class Dimension {
    private final float dp;
    private final boolean expand;

    private Dimension(float dp, boolean expand) {
        this.dp = dp;
        this.expand = expand;
    }

    public static Dimension dp(float dp) {
        return new Dimension(dp, false);
    }

    public static Dimension expand() {
        return new Dimension(0, true);
    }

    public float getDp() {
        return dp;
    }

    public boolean isExpand() {
        return expand;
    }
}
