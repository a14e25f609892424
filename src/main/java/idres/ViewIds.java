/*
 * Holds the single int constant viewId, set in a static initializer.
 */
package idres;

public abstract class ViewIds {
    public static final int viewId;

    static {
        viewId = 2131297192;
    }
}
