package Fi;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/** The subscriptions a component keeps until it goes (RxJava's CompositeDisposable): c adds one, e disposes of all. */
public final class a_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean c(Disposable disposable) {
        return disposables.add(disposable);
    }

    public void e() {
        disposables.dispose();
    }
}
