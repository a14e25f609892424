package common

import android.app.Activity
import java.util.function.Supplier

/** Hands a component its screen while the screen lives; the kind tells the component (1 shared calendar settings). */
class ActivitySupplier(@JvmField val activityRef: ActivityRef, @JvmField val kind: Int) : Supplier<Activity?> {
    override fun get(): Activity? = activityRef.get()
}
