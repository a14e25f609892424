package observable;

import java.util.function.Consumer;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * An observer over two consumers: values go to [onNext], an error to [onError] ([kind] 1: a
 * value's consumer that fails is handed on as an error too).
 */
public class ConsumerObserver implements Observer<Object> {
    private final Consumer<Object> onNext;
    private final Consumer<Throwable> onError;
    private final int kind;

    @SuppressWarnings("unchecked")
    public ConsumerObserver(Consumer<?> onNext, Consumer<Throwable> onError, int kind) {
        this.onNext = (Consumer<Object>) onNext;
        this.onError = onError;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        try {
            onNext.accept(value);
        } catch (RuntimeException e) {
            if (kind != 1) {
                throw e;
            }
            onError(e);
        }
    }

    @Override
    public void onError(Throwable error) {
        onError.accept(error);
    }

    @Override
    public void onComplete() {
    }
}
