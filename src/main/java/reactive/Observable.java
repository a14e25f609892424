package reactive;

import java.util.concurrent.TimeUnit;

/**
 * A source of values handed to an {@link Observer} ([subscribeActual]); [subscribeOn] runs the
 * source on a scheduler, [observeOn] hands its values on on another.
 */
public abstract class Observable {
    public abstract void subscribeActual(Observer observer);

    public Observable subscribeOn(Scheduler scheduler) {
        Observable source = this;
        return new Observable() {
            @Override
            public void subscribeActual(Observer observer) {
                scheduler.schedule(() -> source.subscribeActual(observer), 0, TimeUnit.MILLISECONDS);
            }
        };
    }

    public Observable observeOn(Scheduler scheduler) {
        Observable source = this;
        return new Observable() {
            @Override
            public void subscribeActual(Observer observer) {
                source.subscribeActual(new Observer() {
                    @Override
                    public void onNext(Object value) {
                        scheduler.schedule(() -> observer.onNext(value), 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public void onError(Throwable error) {
                        scheduler.schedule(() -> observer.onError(error), 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public void onComplete() {
                        scheduler.schedule(observer::onComplete, 0, TimeUnit.MILLISECONDS);
                    }
                });
            }
        };
    }
}
