/*
 * Holds the log tag used by smart-home alert code; it cannot be instantiated.
 */
package smartthingsconfig;

public final class SmartThingsConstants {
    public static final String TAG = "SmartThings";

    private SmartThingsConstants() {
    }
}
