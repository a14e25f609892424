package util;

/** Small helpers shared by the screens. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Whether all bits of flag are set in value. */
    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
