package loading

import android.os.Handler
import android.os.Looper
import executor.ThreadPool
import observers.ConsumerObserver
import java.util.concurrent.Callable

/** A load run on the background pool; its observer hears the result on the main thread. */
class ItemTask<T>(private val callable: Callable<T>) {
    fun subscribe(observer: ConsumerObserver) {
        val main = Handler(Looper.getMainLooper())
        ThreadPool.background.execute {
            try {
                val value = callable.call()
                main.post { observer.next(value) }
            } catch (e: Exception) {
                main.post { observer.error(e) }
            }
        }
    }
}
