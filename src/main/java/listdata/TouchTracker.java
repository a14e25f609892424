package listdata;

/** Where the last touch went down on an event row: x, y, raw x, raw y. */
public final class TouchTracker {
    public static final int[] lastDownPoint = new int[4];

    private TouchTracker() {
    }
}
