package listener;

import observable.ReleaseSpanObserver;

/** 12: a reminder settings fragment tells its observer that a value changed. */
public final class ObserverCallback implements Runnable {
    private final ReleaseSpanObserver observer;
    private final int type;

    public ObserverCallback(ReleaseSpanObserver observer, int type) {
        this.observer = observer;
        this.type = type;
    }

    @Override
    public void run() {
        if (type != 12) {
            throw new IllegalArgumentException("type " + type);
        }
        observer.notifyVisibility(true);
    }
}
