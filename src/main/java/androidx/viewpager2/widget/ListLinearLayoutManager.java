package androidx.viewpager2.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The linear layout manager of a list, in the orientation given (1: vertical). */
public class ListLinearLayoutManager extends LinearLayoutManager {
    public ListLinearLayoutManager(RecyclerView list, int orientation) {
        super(list.getContext(), orientation, false);
    }
}
