package observer;

import java.util.function.Consumer;

import notificationcontrol.NotificationTypeController;
import ringtonecontrol.RingtoneController;

/** Hands the values a settings screen emits to its controller; the int names the screen. */
public class ControllerObserver implements Consumer<Object> {
    private final Object controller;
    private final int screen;

    public ControllerObserver(Object controller, int screen) {
        this.controller = controller;
        this.screen = screen;
    }

    @Override
    public void accept(Object value) {
        if (screen == 12) {
            ((NotificationTypeController) controller).onSoundRequested();
        } else if (screen == 27) {
            ((RingtoneController) controller).onFragmentReady();
        }
    }
}
