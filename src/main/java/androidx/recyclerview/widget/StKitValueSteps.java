package androidx.recyclerview.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.android.service.stplatform.communicator.Response;

import java.util.Optional;

/**
 * The smart-home kit client's value steps, each picked by its number and applied to an optional
 * value (empty stays empty, a step giving null empties it): 3 a visibility answer to whether the
 * kit is shown (visibility 0), 4 a feature answer to whether the feature is supported, 6 a package
 * manager to the platform's package info, 7 a test-mode answer to whether debug mode is on, 8 / 9 a
 * list answer to its devices / scenes, 10 a payload to its "reason", 23 a context to its package
 * manager, 24 a package info to its version code, 25 a context to its content resolver, 26 a
 * platform answer to its payload. The caller names the type of the value it gets where it uses it
 * ({@code StKitValueSteps.<ContentResolver>map(25, ...)}).
 */
public final class StKitValueSteps {
    private static final String ST_PLATFORM_PKG_NAME = "com.samsung.android.service.stplatform";

    private StKitValueSteps() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> map(int kind, Optional<?> value) {
        return (Optional<T>) step(kind, value);
    }

    private static Optional<?> step(int kind, Optional<?> value) {
        switch (kind) {
            case 3:
                return value.map(bundle -> ((Bundle) bundle).getInt("visibility") == 0);
            case 4:
                return value.map(bundle -> ((Bundle) bundle).getBoolean("is_supported_feature", false));
            case 6:
                return value.map(packageManager -> packageInfo((PackageManager) packageManager));
            case 7:
                return value.map(bundle -> ((Bundle) bundle).getBoolean("debug_mode"));
            case 8:
                return value.map(bundle -> ((Bundle) bundle).getSerializable("devices"));
            case 9:
                return value.map(bundle -> ((Bundle) bundle).getSerializable("scenes"));
            case 10:
                return value.map(bundle -> ((Bundle) bundle).getInt("reason"));
            case 23:
                return value.map(context -> ((Context) context).getPackageManager());
            case 24:
                return value.map(info -> ((PackageInfo) info).getLongVersionCode());
            case 25:
                return value.map(context -> ((Context) context).getContentResolver());
            case 26:
                return value.map(response -> ((Response) response).getPayload());
            default:
                throw new IllegalArgumentException("Unknown step " + kind);
        }
    }

    private static PackageInfo packageInfo(PackageManager packageManager) {
        try {
            return packageManager.getPackageInfo(ST_PLATFORM_PKG_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
