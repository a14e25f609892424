package w3;

import android.content.Context;
import android.net.Uri;

/** Tells the observers of a watch-calendar URI that its rows changed. */
public final class CalendarNotifier {
    private CalendarNotifier() {
    }

    public static void notifyChange(Context context, Uri uri) {
        context.getContentResolver().notifyChange(uri, null);
    }
}
