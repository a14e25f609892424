package adapter;

import observable.ReleaseSpanObserver;

/** A fragment's listener that passes its event on to the screen's observer; the int names the fragment. */
public class ObserverCallback implements Runnable {
    private final ReleaseSpanObserver observer;
    private final int source;

    public ObserverCallback(ReleaseSpanObserver observer, int source) {
        this.observer = observer;
        this.source = source;
    }

    @Override
    public void run() {
        observer.notifyVisibility(true);
    }
}
