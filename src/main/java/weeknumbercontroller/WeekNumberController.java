package weeknumbercontroller;

/** Controller of the week number screen; the number is the screen it serves (25: week numbers). */
public final class WeekNumberController {
    public final int screen;

    public WeekNumberController(int screen) {
        this.screen = screen;
    }
}
