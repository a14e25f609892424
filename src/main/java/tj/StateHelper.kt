package tj

import android.app.Activity
import android.os.Bundle

/**
 * Keeps small values for the fragments of an activity across recreation. They are saved under
 * "state_helper_values" in the activity's state.
 */
class StateHelper(@JvmField val activity: Activity) {
    @JvmField
    val values = Bundle()

    fun restoreState(bundle: Bundle?) {
        bundle?.getBundle(KEY)?.let { values.putAll(it) }
    }

    fun saveState(outState: Bundle) {
        outState.putBundle(KEY, Bundle(values))
    }

    companion object {
        const val KEY = "state_helper_values"
    }
}
