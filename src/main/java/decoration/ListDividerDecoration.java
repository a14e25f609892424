package decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider between list rows (orientation as in RecyclerView: 1 vertical), drawn with the given
 * drawable.
 */
public class ListDividerDecoration extends DividerItemDecoration {
    public ListDividerDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        setDrawable(context.getDrawable(drawableRes));
    }
}
