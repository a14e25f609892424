package android.support.v4.media.session;

/**
 * The app's flags about its main screen, shared with the widget providers: {@code a} is set while
 * the main activity has just been created (it asks the provider itself, so widgets let the
 * provider-change broadcast pass), {@code b} records that such a broadcast came meanwhile.
 */
public final class a_2 {
    public static volatile boolean a;
    public static volatile boolean b;

    private a_2() {
    }
}
