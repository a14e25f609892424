package recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.ListItem;

/**
 * One row kind of a BaseItemList: it says which items it shows (accepts), makes their rows and
 * binds them. The view type tells its rows apart from other kinds' rows in the list.
 */
public abstract class BaseRecyclerAdapter {
    public final int viewType;
    public final LayoutInflater inflater;

    public BaseRecyclerAdapter(int viewType, LayoutInflater inflater) {
        this.viewType = viewType;
        this.inflater = inflater;
    }

    public abstract boolean accepts(ListItem listItem);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ListItem listItem, int position, RecyclerView.ViewHolder holder);
}
