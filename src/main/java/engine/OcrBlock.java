package engine;

import android.graphics.Rect;

/** A block of text the engine found: where it stands and its lines' text. */
public class OcrBlock {
    public Rect rect;
    public String[] lines = new String[0];
}
