package capability;

import android.content.Context;
import android.os.UserManager;

import zi.DeviceUtils;

/** What the device's user may do. */
public final class DeviceCapability {
    private DeviceCapability() {
    }

    /** The user may not share their location (a user restriction set by the device's admin). */
    public static boolean isLocationInformationRestricted() {
        Context context = DeviceUtils.getAppContext();
        if (context == null) {
            return false;
        }
        UserManager users = context.getSystemService(UserManager.class);
        return users != null && users.hasUserRestriction(UserManager.DISALLOW_SHARE_LOCATION);
    }
}
