package android.os;

/**
 * Stand-in for the maker's platform class android.os.SemSystemProperties (system property
 * access on the maker's devices). Reads the platform's system properties.
 */
public class SemSystemProperties {
    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }
}
