package c5;

import android.view.ViewGroup;

import androidx.transition.TransitionManager;

/** Starts and ends transitions on a container. */
public final class n_2 {
    private n_2() {
    }

    /** Animates the container's next layout change with the transition. */
    public static void a(ViewGroup container, l_2 transition) {
        TransitionManager.beginDelayedTransition(container, transition.transition);
    }

    /** Ends the transitions running on the container. */
    public static void b(ViewGroup container) {
        TransitionManager.endTransitions(container);
    }
}
