package display;

import android.graphics.Point;
import android.view.Display;

/** The real size of a display. */
public final class DisplaySizes {
    private DisplaySizes() {
    }

    /** The display's real size in pixels, decorations included. */
    public static Point getRealSize(Display display) {
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }
}
