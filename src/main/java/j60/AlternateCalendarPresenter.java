package j60;

/** Presenter of the alternate calendar screen; the number is the screen it serves (13: alternate calendar). */
public final class AlternateCalendarPresenter {
    public final int screen;

    public AlternateCalendarPresenter(int screen) {
        this.screen = screen;
    }
}
