package android.support.v4.b.a;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Drawable helpers of the old support library (DrawableCompat): g wraps a drawable so it can be tinted on its own. */
public final class a_2 {
    private a_2() {
    }

    public static Drawable g(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }
}
