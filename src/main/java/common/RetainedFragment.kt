package common

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A view-less fragment kept across activity recreation, carrying the data its activity saved.
 */
class RetainedFragment<T> : Fragment() {
    @JvmField
    var savedData: Bundle? = null

    init {
        @Suppress("DEPRECATION")
        retainInstance = true
    }
}
