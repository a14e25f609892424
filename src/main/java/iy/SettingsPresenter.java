package iy;

/** Presenter of a settings screen; the number is the screen it serves (9: about). */
public final class SettingsPresenter {
    public final int screen;

    public SettingsPresenter(int screen) {
        this.screen = screen;
    }
}
