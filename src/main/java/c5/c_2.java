package c5;

import androidx.transition.ChangeBounds;

/** Moves and resizes views to their new bounds. */
public class c_2 extends l_2 {
    public c_2() {
        super(new ChangeBounds());
    }
}
