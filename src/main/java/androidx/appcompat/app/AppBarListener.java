/*
 * One listener serves either an app bar's offset changes or a menu click, chosen by the type
 * number given at construction. Each callback casts target to the screen that type stands for, so
 * a mismatched target fails with a ClassCastException. A type the callback does not handle throws
 * IllegalArgumentException.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.calendar.activity.VoiceRecordingActivity;
import com.samsung.android.app.calendar.commonlocationpicker.location.BTCarActivity;
import com.samsung.android.calendar.R;

/**
 * Follows a screen's app bar; 10 (alert background) and 12 (voice recording) bring its floating toolbar back when the bar is
 * fully open. As a menu listener, 7 (car trigger screen): save returns the chosen condition (1
 * arrive, 2 depart) as bundle_key_transition, cancel closes without one.
 */
public final class AppBarListener implements AppBarLayout.OnOffsetChangedListener, MenuItem.OnMenuItemClickListener {
    private final Object target;
    private final int type;

    public AppBarListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (type == 10) {
            com.samsung.android.app.calendar.activity.AlertBackgroundSettingsActivity screen =
                    (com.samsung.android.app.calendar.activity.AlertBackgroundSettingsActivity) target;
            // An offset of 0 means the bar is fully expanded; the floating toolbar's translation
            // is then reset so it shows again.
            if (verticalOffset == 0 && screen.getFloatingToolbarLayout() != null) {
                screen.getFloatingToolbarLayout().setTranslationY(0);
            }
            return;
        }
        // Any type other than 10 and 12 gets here and is rejected.
        if (type != 12) {
            throw new IllegalArgumentException("type " + type);
        }
        VoiceRecordingActivity activity = (VoiceRecordingActivity) target;
        if (verticalOffset == 0 && activity.floatingToolbarLayout != null) {
            activity.floatingToolbarLayout.setTranslationY(0);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (type != 7) {
            throw new IllegalArgumentException("type " + type);
        }
        BTCarActivity activity = (BTCarActivity) target;
        // Save puts getMode() in the result as bundle_key_transition; any other item cancels.
        // Returning true marks the click as handled.
        if (item.getItemId() == R.id.app_bar_menu_save) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("bundle_key_transition", activity.getMode()));
            activity.finish();
        } else {
            activity.cancelAndFinish();
        }
        return true;
    }
}
