package calendarui;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.List;

/** Quick add's line rides on the keyboard as it slides in or out (the part of it above the navigation bar). */
public final class SoftInputAnimationCallback extends WindowInsetsAnimation.Callback {
    private final Activity activity;
    private final View view;

    public SoftInputAnimationCallback(Activity activity, View view) {
        super(DISPATCH_MODE_STOP);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> running) {
        int ime = insets.getInsets(WindowInsets.Type.ime()).bottom;
        int bars = insets.getInsets(WindowInsets.Type.systemBars()).bottom;
        view.setTranslationY(-Math.max(0, ime - bars));
        return insets;
    }
}
