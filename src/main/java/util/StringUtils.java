package util;

import android.content.ClipDescription;
import android.os.Looper;
import android.view.DragEvent;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** A text field takes drops of text only. */
    public static boolean canAcceptDrop(DragEvent event) {
        ClipDescription description = event.getClipDescription();
        if (description == null) {
            return event.getAction() == DragEvent.ACTION_DROP && event.getClipData() != null;
        }
        return description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML);
    }
}
