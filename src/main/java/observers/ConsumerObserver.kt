package observers

import disposable.DisposableSet
import java.util.function.Consumer

/** Receives one result or error of a load on the main thread, unless disposed before. */
class ConsumerObserver(
    @JvmField val onNext: Consumer<Any?>,
    @JvmField val onError: Consumer<Throwable>
) : DisposableSet.Disposable {
    @Volatile
    var isDisposed = false
        private set

    override fun dispose() {
        isDisposed = true
    }

    fun next(value: Any?) {
        if (!isDisposed) onNext.accept(value)
    }

    fun error(error: Throwable) {
        if (!isDisposed) onError.accept(error)
    }
}
