package lazyinit

import android.app.Activity

/** A value of a screen made on first use, picked by number: 12 its window's insets controller. */
class ActivityValueProvider(private val activity: Activity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        12 -> activity.window.insetsController
        else -> null
    }
}
