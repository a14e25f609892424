package settingsview;

/** Holds the settings screen's fragment manager, its fragment and the listener of its actions. */
public class SettingsViewWrapper {
    public final int kind;
    public Object fragmentManager;
    public Object fragment;
    public Object listener;

    public SettingsViewWrapper(int kind) {
        this.kind = kind;
    }
}
