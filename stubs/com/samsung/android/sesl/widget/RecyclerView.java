// Stands in for the maker's One UI fork of androidx RecyclerView, which adds the
// seslSetPenSelectionEnabled member (several items chosen at once by dragging with the pen's side
// button held). The stock class keeps its name, so this stand-in is a subclass in another package;
// the lists that call the member import it instead. A stock device has no such pen gesture, so the
// switch is only kept.
package com.samsung.android.sesl.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A RecyclerView that can be told whether pen drag-selection is on. */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    private boolean penSelectionEnabled;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void seslSetPenSelectionEnabled(boolean enabled) {
        penSelectionEnabled = enabled;
    }

    public boolean isPenSelectionEnabled() {
        return penSelectionEnabled;
    }
}
