package reactive;

import io.reactivex.rxjava3.core.Observable;

/** A stream of values that ends (an RxJava Observable): a device's status reports, data updates. */
public abstract class Completable extends Observable<Object> {
}
