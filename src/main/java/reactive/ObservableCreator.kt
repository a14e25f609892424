package reactive

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.function.Consumer

/**
 * A value made by a callable and handed to a consumer on the main thread, after the work the
 * main thread is doing now (so a screen's onCreate has set up what the callable reads).
 */
object ObservableCreator {
    @JvmStatic
    fun <T> from(callable: Callable<T>): Single<T> = Single(callable)

    /** subscribe runs the callable off the main thread and hands its value over on it; subscribeWith on the caller's. */
    @JvmStatic
    fun <T> create(callable: Callable<T>): dv.ObservableCreator.Single<T> = dv.ObservableCreator.create(callable)

    class Single<T>(private val callable: Callable<T>) {
        fun thenAccept(consumer: Consumer<in T>) {
            Handler(Looper.getMainLooper()).post { consumer.accept(callable.call()) }
        }

        /** Runs the callable, then the next step, on the main thread after its current work. */
        fun thenRun(next: Runnable) {
            Handler(Looper.getMainLooper()).post {
                callable.call()
                next.run()
            }
        }
    }
}
