/*
 * Shows the sticker manager's items in a RecyclerView that the user reorders by dragging up or
 * down. Each drag step moves the item in the manager's list at once, and the drop calls save to
 * store the order. show must supply the manager; until then the list is empty and drags do
 * nothing. Once the views exist, the listener is told so the presenter can take this fragment.
 */
package stickerui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.R;

import stickerstore.StickerManager;

/**
 * The sticker sets in the picker's order; a set dragged to another place moves there, and the
 * order is stored as soon as it is dropped.
 */
public class StickerSettingsFragment extends Fragment {
    public StickerSettingsListener listener;
    public StickerManager manager;
    private final Adapter adapter = new Adapter();
    /**
     * Drag is allowed up and down and swipe in no direction, so onSwiped has nothing to do.
     */
    public final ItemTouchHelper.Callback touchCallback =
            new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                        @NonNull RecyclerView.ViewHolder to) {
                    // Each step of a drag moves the item by one place and returns true so the
                    // helper keeps the move. An adapter position of -1 (NO_POSITION) is ignored by
                    // move.
                    move(from.getAdapterPosition(), to.getAdapterPosition());
                    return true;
                }

                @Override
                public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
                    // clearView runs when the drag ends, so the order is stored once per drop
                    // rather than at every step. A released manager skips the store inside save.
                    super.clearView(recyclerView, holder);
                    if (manager != null) {
                        manager.save();
                    }
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker_settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.sticker_setting_listview);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        new ItemTouchHelper(touchCallback).attachToRecyclerView(list);
        // The listener is told only after the list, adapter and touch helper are set up, so
        // whoever receives the fragment finds it ready.
        if (listener != null) {
            listener.onViewReady(this);
        }
    }

    /**
     * The whole list is rebound, since the new manager's items may differ entirely from what was
     * shown.
     */
    public void show(StickerManager manager) {
        this.manager = manager;
        adapter.notifyDataSetChanged();
    }

    void move(int from, int to) {
        if (manager == null || from < 0 || to < 0) {
            return;
        }
        // Remove, then insert at the target. Example: moving 0 to 2 in [a, b, c] gives [b, c, a],
        // which matches notifyItemMoved(0, 2).
        manager.items.add(to, manager.items.remove(from));
        adapter.notifyItemMoved(from, to);
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // No manager yet means no rows, which keeps onBindViewHolder from reading a null
            // manager.
            return manager == null ? 0 : manager.items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_setting_item, parent, false);
            // The check box of the shared row layout is hidden, since this screen only reorders.
            row.findViewById(R.id.sticker_setting_check).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.sticker_setting_title)).setText(manager.items.get(position).title);
        }
    }
}
