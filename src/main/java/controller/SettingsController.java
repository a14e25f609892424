package controller;

/** Controller of a settings screen; the number is the screen it serves (16: reminder settings). */
public final class SettingsController {
    public final int screen;

    public SettingsController(int screen) {
        this.screen = screen;
    }
}
