package stringutil;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.calendar.R;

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

    /**
     * The weekend colours of the days Monday to Sunday: 'B' for the Saturday colour, 'R' for the
     * Sunday colour, anything else for the default one.
     */
    public static String getWeekdayColorPattern(Context context) {
        return context.getString(R.string.weekday_color_pattern);
    }

    /**
     * Keeps only the reminder methods a calendar allows: allowedReminders lists them comma
     * separated ("1,2"); null or empty allows all.
     */
    public static void filterMethods(String allowedReminders, java.util.List<Integer> methods) {
        if (allowedReminders == null || allowedReminders.trim().isEmpty()) {
            return;
        }
        java.util.Set<String> allowed = new java.util.HashSet<>();
        for (String method : allowedReminders.split(",")) {
            allowed.add(method.trim());
        }
        methods.removeIf(method -> method == null || !allowed.contains(String.valueOf(method)));
    }
}
