/*
 * Shows the filter choices as a grid whose chosen state lives in a list kept beside the values. A
 * tap toggles one cell, and in single mode it first clears the others; chosen() reads the result
 * back in grid order.
 */
package od;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The colours or stickers of the filter screen as a grid of cells; a tapped cell is chosen (tapped
 * again, unchosen). With a single choice a new cell replaces the chosen one.
 */
public class FilterGridAdapter extends RecyclerView.Adapter<FilterGridAdapter.Cell> {
    /** One cell: a colour swatch or a sticker's label. */
    public static class Cell extends RecyclerView.ViewHolder {
        final View swatch;
        final TextView label;

        Cell(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.filter_swatch);
            label = itemView.findViewById(R.id.filter_label);
        }
    }

    /**
     * values and checked are parallel lists; index i of checked tells whether values[i] is chosen.
     */
    private final boolean single;
    private final List<Object> values = new ArrayList<>();
    private final List<Boolean> checked = new ArrayList<>();

    public FilterGridAdapter(boolean single) {
        this.single = single;
    }

    /**
     * The chosen list must be as long as choices, since binding and toggling index both lists by
     * the same position.
     */
    public void setChoices(List<Object> choices, List<Boolean> chosen) {
        values.clear();
        values.addAll(choices);
        checked.clear();
        checked.addAll(chosen);
        notifyDataSetChanged();
    }

    public List<Object> chosen() {
        List<Object> chosen = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            if (checked.get(i)) {
                chosen.add(values.get(i));
            }
        }
        return chosen;
    }

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Cell(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_search_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Cell cell, int position) {
        Object value = values.get(position);
        // An Integer is taken as a colour. Its description drops the alpha byte: 0xFF2196F3
        // becomes #2196F3.
        if (value instanceof Integer) {
            cell.swatch.setVisibility(View.VISIBLE);
            cell.swatch.setBackgroundTintList(ColorStateList.valueOf((Integer) value));
            cell.label.setVisibility(View.GONE);
            cell.itemView.setContentDescription(String.format("#%06X", 0xFFFFFF & (Integer) value));
        } else {
            // Any other value is treated as a sticker and shown by its String.valueOf text.
            cell.swatch.setVisibility(View.GONE);
            cell.label.setVisibility(View.VISIBLE);
            cell.label.setText(String.valueOf(value));
            cell.itemView.setContentDescription(cell.itemView.getContext().getString(R.string.sticker) + " " + value);
        }
        cell.itemView.setActivated(checked.get(position));
        // The position is read at click time, so a cell that has moved toggles its current index.
        cell.itemView.setOnClickListener(v -> toggle(cell.getBindingAdapterPosition()));
    }

    private void toggle(int position) {
        // A cell that is detached or awaiting layout has no position, and its click is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean now = !checked.get(position);
        // In single mode, with cell 1 chosen, tapping cell 3 clears all cells and then chooses 3.
        // Tapping the chosen cell only unchooses it, which leaves none chosen.
        if (single && now) {
            for (int i = 0; i < checked.size(); i++) {
                checked.set(i, false);
            }
        }
        checked.set(position, now);
        // Every cell is bound again because clearing in single mode can change several cells at
        // once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
