package core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Optional;

/** Package lookups. */
public final class MotionUtils {
    private MotionUtils() {
    }

    /** The installed package's info, or empty when it is not installed. */
    public static Optional<PackageInfo> getPackageInfo(Context context, String packageName) {
        try {
            return Optional.of(context.getPackageManager().getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return Optional.empty();
        }
    }
}
