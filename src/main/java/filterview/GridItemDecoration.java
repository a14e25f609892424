package filterview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a grid: items itemWidth wide over totalWidth, the space left spread evenly
 * between the columns, and a divider under each row.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int itemWidth;
    private final int totalWidth;
    private final int dividerSize;

    public GridItemDecoration(int spanCount, int itemWidth, int totalWidth, int dividerSize) {
        this.spanCount = spanCount;
        this.itemWidth = itemWidth;
        this.totalWidth = totalWidth;
        this.dividerSize = dividerSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || spanCount <= 1) {
            outRect.set(0, 0, 0, dividerSize);
            return;
        }
        int column = position % spanCount;
        // the space between two items; each column gives up its share of the gaps
        int spacing = Math.max(0, (totalWidth - spanCount * itemWidth) / (spanCount - 1));
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.bottom = dividerSize;
    }
}
