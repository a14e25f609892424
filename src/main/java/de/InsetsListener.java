package de;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/** Keeps the screen's content clear of the system bars and the keyboard (forms 0 and 2: pad the content view). */
public class InsetsListener implements View.OnApplyWindowInsetsListener {
    private final Activity activity;
    private final int kind;

    public InsetsListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        if (kind == 0 || kind == 2) {
            android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime());
            activity.findViewById(android.R.id.content).setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        return insets;
    }
}
