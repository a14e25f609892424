/*
 * Null-guarded helpers that set a toolbar as the action bar, set collapsing titles and expand the
 * app bar. The setup and set names delegate to initToolbar and setTitle.
 */
package ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/** Toolbar set-up of the settings screens. */
public final class ToolbarUtils {
    private ToolbarUtils() {
    }

    /** Makes the toolbar the action bar; its navigation (Up) button runs the given listener. */
    public static void initToolbar(AppCompatActivity activity, Toolbar toolbar, View.OnClickListener onNavigate) {
        // A null toolbar leaves the action bar and its Up button untouched.
        if (toolbar == null) {
            return;
        }
        activity.setSupportActionBar(toolbar);
        // Read after setSupportActionBar so the Up arrow is shown on the toolbar just installed.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(onNavigate);
    }

    /**
     * Same as initToolbar.
     */
    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, View.OnClickListener onNavigate) {
        initToolbar(activity, toolbar, onNavigate);
    }

    public static void setupCollapsingTitle(CollapsingToolbarLayout layout, CharSequence title) {
        setTitle(layout, title);
    }

    public static void setCollapsingTitle(CollapsingToolbarLayout layout, CharSequence title) {
        setTitle(layout, title);
    }

    /** The app bar starts expanded. */
    public static void setupAppBar(AppBarLayout appBar) {
        if (appBar != null) {
            // The second argument, false, expands the bar at once with no animation.
            appBar.setExpanded(true, false);
        }
    }

    /**
     * A null layout is ignored.
     */
    public static void setTitle(CollapsingToolbarLayout layout, CharSequence title) {
        if (layout != null) {
            layout.setTitle(title);
        }
    }
}
