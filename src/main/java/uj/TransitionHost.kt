package uj

import android.view.ViewGroup

/** The screen whose layout (transitionTarget) animates when attendees are added or removed. */
class TransitionHost(@JvmField val owner: Owner) : UpdateTransitionListener {
    class Owner {
        @JvmField
        var transitionTarget: ViewGroup? = null
    }
}
