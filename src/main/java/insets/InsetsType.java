package insets;

/**
 * A set of window-inset types (WindowInsets.Type masks) and what they are for: {@link #ROLE_WINDOW}
 * insets keep the content clear of bars and cutout at its sides, {@link #ROLE_STATUS_BAR} insets
 * go to the status-bar listener.
 */
public final class InsetsType {
    public static final int ROLE_WINDOW = 0;
    public static final int ROLE_STATUS_BAR = 1;

    public final int types;
    public final int role;

    public InsetsType(int types, int role) {
        this.types = types;
        this.role = role;
    }
}
