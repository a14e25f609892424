package fr;

import android.content.Context;

/**
 * Gives a component the context of the screen that built it.
 */
public class ContextHelper {
    public final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
