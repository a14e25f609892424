package insets;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.List;

import consumer.ViewConsumer;
import statusbar.StatusBarInsetsListener;

/**
 * Lays a screen drawn behind the system bars out by its insets, when they are applied and in every
 * frame of an inset animation (e.g. the bars sliding in): the content is kept clear of the window
 * insets at its sides, the listener hears when the status-bar insets change and the view consumer gets the
 * rest.
 */
public final class InsetsAnimationHandler extends WindowInsetsAnimation.Callback
        implements View.OnApplyWindowInsetsListener {
    private final InsetsType windowType;
    private final InsetsType statusBarType;
    private final StatusBarInsetsListener statusBarListener;
    private final ViewConsumer consumer;
    private View view;
    private Insets lastStatusBars;

    public InsetsAnimationHandler(InsetsType windowType, InsetsType statusBarType,
            StatusBarInsetsListener statusBarListener, ViewConsumer consumer) {
        super(DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        this.windowType = windowType;
        this.statusBarType = statusBarType;
        this.statusBarListener = statusBarListener;
        this.consumer = consumer;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        view = v;
        apply(insets);
        return insets;
    }

    @Override
    public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> runningAnimations) {
        if (view != null) {
            apply(insets);
        }
        return insets;
    }

    private void apply(WindowInsets insets) {
        View content = view.findViewById(android.R.id.content);
        if (content != null) {
            Insets sides = insets.getInsets(windowType.types);
            content.setPadding(sides.left, 0, sides.right, 0);
        }
        // The status bar rarely moves while the navigation bar or keyboard animates, so the
        // listener hears only of changes.
        Insets statusBars = insets.getInsets(statusBarType.types);
        if (!statusBars.equals(lastStatusBars)) {
            lastStatusBars = statusBars;
            statusBarListener.onInsets(insets);
        }
        consumer.accept(view, insets);
    }
}
