package on;

/** What the alert popup's buttons run; set by the popup activity, cleared when it goes. */
public final class PopupListenerRegistry {
    public static final PopupListenerRegistry INSTANCE = new PopupListenerRegistry();

    public Runnable snoozeListener;
    public Runnable dismissListener;
    public Runnable detailListener;
    public Runnable buttonListener;
    public Runnable focusListener;

    private PopupListenerRegistry() {
    }

    static void run(Runnable listener) {
        if (listener != null) {
            listener.run();
        }
    }
}
