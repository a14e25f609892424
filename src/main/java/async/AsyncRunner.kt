package async

import dv.ObservableCreator
import java.util.concurrent.Callable
import java.util.function.Consumer

/** Runs work off the main thread; [Pending.then] gets its result on the main thread. */
object AsyncRunner {
    @JvmStatic
    fun <T> run(work: Callable<T>): Pending<T> = Pending(ObservableCreator.create(work))

    class Pending<T>(private val single: ObservableCreator.Single<T>) {
        fun then(consumer: Consumer<in T>) = single.subscribe(consumer)
    }
}
