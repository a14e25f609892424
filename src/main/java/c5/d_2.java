package c5;

import androidx.transition.Fade;

/** Fade: mode 1 fades in, 2 fades out. */
public class d_2 extends l_2 {
    public d_2(int mode) {
        super(new Fade(mode));
    }
}
