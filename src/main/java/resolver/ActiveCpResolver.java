package resolver;

import android.os.Build;

/**
 * Tells whether calendar content is served under runtime permissions, so providers that answer
 * other apps must check the caller's grant first.
 */
public class ActiveCpResolver {
    public static boolean isActive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
