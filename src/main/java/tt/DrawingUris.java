package tt;

import android.net.Uri;

/** The pen drawings (handwriting) table of the calendar provider. */
public final class DrawingUris {
    public static final Uri CONTENT_URI = Uri.parse("content://com.android.calendar/handwriting");

    private DrawingUris() {
    }
}
