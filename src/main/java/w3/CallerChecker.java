package w3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/** Who may read the watch calendar: the app itself, the system, or an app signed with the same key. */
public final class CallerChecker {
    private CallerChecker() {
    }

    public static boolean isAllowed(Context context, int uid) {
        if (uid == Process.myUid() || uid == Process.SYSTEM_UID) {
            return true;
        }
        return context != null
                && context.getPackageManager().checkSignatures(Process.myUid(), uid) == PackageManager.SIGNATURE_MATCH;
    }
}
