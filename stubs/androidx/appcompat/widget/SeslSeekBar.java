// Stands in for the maker's One UI seek bar (androidx.appcompat.widget.SeslSeekBar of its appcompat
// fork), which adds drawing modes (standard, level bar, expanding, ...) chosen with setMode. The
// stock seek bar has one look, so the mode is kept and read back; the bar works as the stock one.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A seek bar that keeps the One UI drawing mode it was given. */
public class SeslSeekBar extends AppCompatSeekBar {
    private int mode;

    public SeslSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public int getMode() {
        return mode;
    }
}
