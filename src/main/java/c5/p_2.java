package c5;

import androidx.transition.TransitionSet;

/** A set of transitions run together (ordering 0) or one after another (1). */
public class p_2 extends l_2 {
    public p_2() {
        super(new TransitionSet());
    }

    public p_2 j1(int ordering) {
        ((TransitionSet) transition).setOrdering(ordering);
        return this;
    }

    public p_2 U0(l_2 child) {
        ((TransitionSet) transition).addTransition(child.transition);
        return this;
    }

    @Override
    public p_2 C0(long duration) {
        super.C0(duration);
        return this;
    }

    @Override
    public p_2 N0(long delay) {
        super.N0(delay);
        return this;
    }
}
