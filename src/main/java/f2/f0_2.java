package f2;

import android.view.View;

import androidx.core.view.ViewCompat;

/** View helpers. */
public final class f0_2 {
    private f0_2() {
    }

    /** Sets the view's accessibility delegate. */
    public static void j0(View view, a_2 delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }
}
