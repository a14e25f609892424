package al;

import dv.ReleaseSpanObserver;

/** 1: a page tells its observer that its data changed (the observer refreshes the page). */
public final class FragmentListener implements Runnable {
    private final ReleaseSpanObserver observer;
    private final int kind;

    public FragmentListener(ReleaseSpanObserver observer, int kind) {
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new IllegalStateException("kind " + kind);
        }
        observer.accept(Boolean.TRUE);
    }
}
