package qn;

/** Whether an alert asks for the full-screen popup over the heads-up. */
public final class AlertPolicy {
    private AlertPolicy() {
    }

    /** Only when the caller forces the popup and nothing forces the heads-up. */
    public static boolean isPopupPreferred(boolean forcePopup, boolean forceHeadUp) {
        return forcePopup && !forceHeadUp;
    }
}
