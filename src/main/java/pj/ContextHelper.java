package pj;

import android.content.Context;

/** The screen context a loader works with. */
public class ContextHelper {
    public final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
