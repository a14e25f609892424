/*
 * Compares the device's API level and preview codename against the Tiramisu release.
 */
package app.compat2;

import android.os.Build;

import java.util.Locale;

/*
Build version checks.
 */

public abstract class VersionCompat {

    public static boolean isCodenameAtLeast(String codename, String buildCodename) {
        // Release builds report "REL", which never counts as a preview at or past any codename.
        if ("REL".equals(buildCodename)) {
            return false;
        }
        // Case-insensitive lexical order: "TIRAMISU" vs "Tiramisu" compares 0, so it passes.
        return (buildCodename.toUpperCase(Locale.ROOT).compareTo(codename.toUpperCase(Locale.ROOT)) >= 0);
    }

    public static boolean isAtLeastT() {
        // Preview builds on S_V2 whose codename sorts at or after Tiramisu also count as T.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME)));
    }

    public static boolean isSupported() {
        return true;
    }

}
