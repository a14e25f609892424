package nm;

import android.util.SparseArray;

/** The header and content controllers of one screen, found by the hash code of its context. */
public final class PageControllers {
    private static final SparseArray<PageControllers> INSTANCES = new SparseArray<>();

    public PageController headerController;
    public PageController contentController;

    private PageControllers() {
    }

    public static synchronized PageControllers getInstance(int contextHash) {
        PageControllers controllers = INSTANCES.get(contextHash);
        if (controllers == null) {
            controllers = new PageControllers();
            INSTANCES.put(contextHash, controllers);
        }
        return controllers;
    }

    /** Forgets the controllers of a screen that is gone. */
    public static synchronized void release(int contextHash) {
        INSTANCES.remove(contextHash);
    }
}
