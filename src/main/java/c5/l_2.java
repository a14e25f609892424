package c5;

import androidx.transition.Transition;

/** A transition of the detail rows; wraps the androidx transition it runs. */
public abstract class l_2 {
    /** Listener of a running transition: a start, b pause, c resume, d end, e cancel. */
    public interface g_2 {
        void a(l_2 transition);

        void b(l_2 transition);

        void c(l_2 transition);

        void d(l_2 transition);

        void e(l_2 transition);
    }

    public final Transition transition;

    protected l_2(Transition transition) {
        this.transition = transition;
    }

    /** Duration in ms. */
    public l_2 C0(long duration) {
        transition.setDuration(duration);
        return this;
    }

    /** Start delay in ms. */
    public l_2 N0(long delay) {
        transition.setStartDelay(delay);
        return this;
    }

    public l_2 J0(android.animation.TimeInterpolator interpolator) {
        transition.setInterpolator(interpolator);
        return this;
    }

    /** Leaves the view out of (exclude true) or back in the transition. */
    public l_2 A(android.view.View target, boolean exclude) {
        transition.excludeTarget(target, exclude);
        return this;
    }

    public l_2 a(final g_2 listener) {
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition t) {
                listener.a(l_2.this);
            }

            @Override
            public void onTransitionPause(Transition t) {
                listener.b(l_2.this);
            }

            @Override
            public void onTransitionResume(Transition t) {
                listener.c(l_2.this);
            }

            @Override
            public void onTransitionEnd(Transition t) {
                listener.d(l_2.this);
            }

            @Override
            public void onTransitionCancel(Transition t) {
                listener.e(l_2.this);
            }
        });
        return this;
    }
}
