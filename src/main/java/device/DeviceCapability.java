package device;

import android.os.Process;

/** What the running user may do: alerts ring only for the device's first (owner) user. */
public final class DeviceCapability {
    /** Uids of one user fill a range of this size (the platform's UserHandle.PER_USER_RANGE). */
    private static final int PER_USER_RANGE = 100000;

    private DeviceCapability() {
    }

    public static boolean isOtherUser() {
        return Process.myUid() / PER_USER_RANGE != 0;
    }
}
