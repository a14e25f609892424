package presenter

import android.util.Log
import java.util.function.Consumer

/** Errors of the detail screen's loads. Kind 3 reports a failed load to the presenter. */
class ErrorHandler(@JvmField val kind: Int) : Consumer<Throwable> {
    @JvmField
    var presenter: DetailPresenter? = null

    override fun accept(error: Throwable) {
        Log.w("DetailPresenter", "kind $kind: $error")
        if (kind == 3) presenter?.onItemMissing(error)
    }
}
