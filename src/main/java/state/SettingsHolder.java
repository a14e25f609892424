package state;

/** The state of a settings screen (18: reminder settings): its fragment holder and its change callback. */
public final class SettingsHolder {
    public final int screen;
    public Object fragmentHolder;
    public Object callback;

    public SettingsHolder(int screen) {
        this.screen = screen;
    }
}
