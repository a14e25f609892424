package stringutil;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/** Toolbar and title set-up of settings-style screens. */
public class StringUtils {
    /** Makes the toolbar the action bar; its navigation button runs the listener and shows as "up" when asked. */
    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, View.OnClickListener listener,
            boolean homeAsUp) {
        pz.StringUtils.setupToolbar(activity, toolbar, listener, homeAsUp);
    }

    public static void setCollapsingTitle(CollapsingToolbarLayout layout, CharSequence title) {
        if (layout != null) {
            layout.setTitle(title);
        }
    }
}
