package pz;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/** Toolbar and app bar set-up of the settings sub-screens. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Makes the toolbar the action bar; with showUp its Up button runs the given listener. */
    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, View.OnClickListener onNavigate, boolean showUp) {
        if (toolbar == null) {
            return;
        }
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showUp);
        }
        toolbar.setNavigationOnClickListener(onNavigate);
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
}
