package presenter;

/** Presenter of a settings sub-screen; the int names the screen. */
public class SettingsPresenter {
    public final int screen;

    public SettingsPresenter(int screen) {
        this.screen = screen;
    }
}
