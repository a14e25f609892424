package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The old support library's context helpers under a minified name: a(drawable id), c(colour id). */
public final class a_2 {
    private a_2() {
    }

    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
