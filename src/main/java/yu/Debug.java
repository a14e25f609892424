package yu;

import android.os.Build;

/** Whether extra debug output is on: only on debuggable (eng / userdebug) builds. */
public final class Debug {
    public static final boolean enabled = !"user".equals(Build.TYPE);

    private Debug() {
    }
}
