package res;

/** Button words of the date picker dialog (the platform's). */
public final class Strings {
    public static final int positiveButton = android.R.string.ok;
    public static final int negativeButton = android.R.string.cancel;

    private Strings() {
    }
}
