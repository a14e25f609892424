package mh;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import lv.DeviceTypeUtils;

/**
 * Base of the app's full screens; the number tells the screen kind (0 search/pick list, 1 calendar
 * management). Keeps the multi-window state that the screens ask about.
 */
public class BaseActivity extends AppCompatActivity {
    public final int screenKind;

    public BaseActivity(int screenKind) {
        this.screenKind = screenKind;
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeviceTypeUtils.inMultiWindow = isInMultiWindowMode();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        DeviceTypeUtils.inMultiWindow = isInMultiWindowMode;
    }

    /** System back gesture on screens that register for it: handled like the back key. */
    public void onBackInvoked() {
        onBackPressed();
    }
}
