package listview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The scrolling list of a picker screen; its rows come from the adapter its screen sets. */
public class PickerListViewBase extends RecyclerView {

    public PickerListViewBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
