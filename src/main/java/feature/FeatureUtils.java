package feature;

/** Features of the detail rows. */
public final class FeatureUtils {
    private FeatureUtils() {
    }

    /** Highlighting of the picked lunar/leap state in the inline pickers: on. */
    public static boolean isHighlightEnabled() {
        return true;
    }
}
