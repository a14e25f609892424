package display;

import android.app.KeyguardManager;
import android.content.Context;

import com.samsung.android.view.SemWindowManager;

/**
 * Whether the outer display of a foldable is in use for alerts: the phone is folded shut and locked, so
 * alerts wait for the main display. A null context reads no lock and so is never active.
 */
public class Checker {
    private final Context context;

    public Checker(Context context) {
        this.context = context;
    }

    public boolean isActive() {
        if (context == null) {
            return false;
        }
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        return keyguard != null && keyguard.isKeyguardLocked() && uv.DeviceModel.isFoldable()
                && SemWindowManager.getInstance().isFolded();
    }
}
