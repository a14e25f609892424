package o50;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

/** A set of subscriptions ended together. */
public final class a_2 {
    private final List<Disposable> disposables = new ArrayList<>();
    private boolean disposed;

    /** Adds a subscription; one added after dispose() ends at once. */
    public synchronized void c(Disposable disposable) {
        if (disposed) {
            disposable.dispose();
        } else {
            disposables.add(disposable);
        }
    }

    public synchronized void dispose() {
        disposed = true;
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
    }
}
