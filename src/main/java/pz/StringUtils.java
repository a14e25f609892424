package pz;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * How long a pager scrolls over distance pages: 0 (a jump) when animations are off or the
     * distance is more than 3 pages, else 250 ms per page.
     */
    public static int getScrollDuration(android.content.Context context, int distance) {
        float scale = android.provider.Settings.Global.getFloat(context.getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        if (scale == 0f || distance > 3) {
            return 0;
        }
        return (int) (250 * distance * scale);
    }

    /**
     * Makes the toolbar the activity's action bar; its navigation button runs the listener and
     * shows as "up" when homeAsUp is set.
     */
    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, View.OnClickListener listener,
            boolean homeAsUp) {
        if (toolbar == null) {
            return;
        }
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        }
        toolbar.setNavigationOnClickListener(listener);
    }

    /** Gets a screen's toolbar ready to be its action bar: the title starts without an inset. */
    public static void prepareToolbar(AppCompatActivity activity, Toolbar toolbar) {
        toolbar.setContentInsetStartWithNavigation(0);
    }

    /** Options of a screen opened from this one (none needed: default transition). */
    public static android.os.Bundle makeOptions(android.app.Activity activity, Object provider) {
        return android.app.ActivityOptions.makeBasic().toBundle();
    }

    public static void setCollapsingTitle(CollapsingToolbarLayout layout, CharSequence title) {
        setupCollapsingTitle(layout, title);
    }

    public static void setupCollapsingTitle(CollapsingToolbarLayout layout, CharSequence title) {
        if (layout != null) {
            layout.setTitle(title);
        }
    }

    /** The app bar starts expanded. */
    public static void setupAppBar(AppBarLayout appBar) {
        if (appBar != null) {
            appBar.setExpanded(true, false);
        }
    }

    /** Scroll time for moving over the given number of pages: 250 ms per page, at most 600 ms. */
    public static int getDuration(android.content.Context context, int pages) {
        return Math.min(600, 250 * Math.max(1, pages));
    }
}
