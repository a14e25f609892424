package display;

import android.graphics.Point;
import android.view.Display;

/** The real size of a display (written for the minified kotlin.jvm.internal.i_2, which Robolectric cannot load with Android types). */
public final class DisplaySizes {
    private DisplaySizes() {
    }

    /** The display's real size in pixels, decorations included. */
    public static Point f(Display display) {
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }
}
