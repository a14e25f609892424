package nr;

import android.content.Context;

import java.io.File;

/** Where the pen drawings of the calendar are kept. */
public final class DrawingPaths {
    private DrawingPaths() {
    }

    public static String get(Context context) {
        return new File(context.getFilesDir(), "CalendarDrawing").getAbsolutePath();
    }
}
