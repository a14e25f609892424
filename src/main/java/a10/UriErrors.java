package a10;

import android.net.Uri;

/** Messages for rejected provider URIs. */
public class UriErrors {
    /** The message followed by the URI, e.g. "Unknown URI : content://a/b". */
    public static String format(Uri uri, String message) {
        return message + uri;
    }
}
