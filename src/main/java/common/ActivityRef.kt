package common

import android.app.Activity
import java.lang.ref.WeakReference

/** A screen held weakly, so work that outlives it does not keep it. */
class ActivityRef(activity: Activity) {
    @JvmField
    val ref: WeakReference<Activity> = WeakReference(activity)

    fun get(): Activity? = ref.get()?.takeUnless { it.isFinishing || it.isDestroyed }
}
