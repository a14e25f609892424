/*
 * Shows a mixed list of items in a RecyclerView by handing each row to a registered row kind.
 * getItemViewType gives each position the viewType of the first kind that accepts its item.
 * onCreateViewHolder maps that view type back to a kind to build the holder, and onBindViewHolder
 * looks the kind up again by item to bind it. Kinds need registering before rows are laid out, and
 * every item must be a ListItem that some kind accepts, since the lookups return null otherwise.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.list.ListItem;

/**
 * A list of items shown through the row kinds registered in `adapter`: each item goes to the
 * first registered kind that accepts it.
 */
public class BaseItemList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Registry adapter = new Registry();
    /**
     * setItems replaces this list by reference and refreshes every row.
     */
    public List items = new ArrayList();

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.forItem((ListItem) items.get(position)).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.forViewType(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = (ListItem) items.get(position);
        adapter.forItem(item).onBindViewHolder(item, position, holder);
    }

    /** The registered row kinds, in registration order. */
    public static class Registry {
        private final List<BaseRecyclerAdapter> kinds = new ArrayList<>();

        public void register(BaseRecyclerAdapter kind) {
            kinds.add(kind);
        }

        /**
         * Registration order decides which kind wins: the first kind that accepts the item is
         * used.
         */
        BaseRecyclerAdapter forItem(ListItem item) {
            for (BaseRecyclerAdapter kind : kinds) {
                if (kind.accepts(item)) {
                    return kind;
                }
            }
            return null;
        }

        BaseRecyclerAdapter forViewType(int viewType) {
            for (BaseRecyclerAdapter kind : kinds) {
                // The first kind with this view type is used, so kinds need distinct view types
                // for holders to match the kind that binds them.
                if (kind.viewType == viewType) {
                    return kind;
                }
            }
            return null;
        }
    }
}
