package dv

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.function.Consumer

/**
 * Runs a callable on a background thread and delivers its result on the main thread.
 */
object ObservableCreator {
    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun <T> create(callable: Callable<T>): Single<T> = Single(callable)

    class Single<T>(@JvmField val callable: Callable<T>) {
        /** Errors are dropped after logging; the consumer only sees a value. */
        fun subscribe(consumer: Consumer<in T>) {
            val main = Handler(Looper.getMainLooper())
            executor.execute {
                try {
                    val value = callable.call()
                    main.post { consumer.accept(value) }
                } catch (e: Exception) {
                    android.util.Log.e("ObservableCreator", "task failed: $e")
                }
            }
        }

        /** Like observe, returning the consumer so the caller can keep it for disposal. */
        fun <C : Consumer<in T>> subscribeWith(consumer: C): C {
            observe(consumer)
            return consumer
        }

        /** Like subscribe: the value reaches the consumer on the main thread. */
        fun subscribeOnMain(consumer: Consumer<in T>) {
            subscribe(consumer)
        }

        /** Runs on the caller's (main) thread and hands the value straight on, for work on views. */
        fun observe(consumer: Consumer<in T>) {
            consumer.accept(callable.call())
        }
    }
}
