package dx;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/** Keys (home, power, recent apps) that a screen takes for itself while it shows, instead of the system. */
public final class KeyInterceptor {
    private static final Set<String> intercepted = new HashSet<>();

    private KeyInterceptor() {
    }

    public static synchronized void setIntercepted(Activity activity, int keyCode, boolean intercept) {
        String key = activity.getComponentName().flattenToShortString() + "/" + keyCode;
        if (intercept) {
            intercepted.add(key);
        } else {
            intercepted.remove(key);
        }
    }
}
