package al

import android.transition.TransitionManager
import android.view.ViewGroup
import java.util.function.Consumer
import uj.TransitionHost

/**
 * A step of the attendee list's animation on the owner's layout (kind 6): phases 0 (before adding)
 * and 1 (before removing) start an animated change; phase 2 (after removing) lays it out again.
 */
class TransitionAction(@JvmField val owner: TransitionHost.Owner, @JvmField val phase: Int, @JvmField val kind: Int) : Consumer<ViewGroup> {
    override fun accept(target: ViewGroup) {
        when (phase) {
            0, 1 -> TransitionManager.beginDelayedTransition(target)
            2 -> target.requestLayout()
        }
    }
}
