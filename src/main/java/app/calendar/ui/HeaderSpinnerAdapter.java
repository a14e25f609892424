/*
 * Wraps another SpinnerAdapter and puts one extra header row at position 0, so every other
 * position maps to the wrapped adapter's position minus one. The closed spinner shows the inflated
 * header layout at position 0, while the drop-down shows either a blank View or a second inflated
 * layout there. Drop-down rows are recoloured by comparing their wrapper position with
 * selectedPosition, which callers set through setSelectedPosition. Observer registration,
 * emptiness and stable ids pass straight through to the wrapped adapter.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.samsung.android.calendar.R;

public class HeaderSpinnerAdapter implements SpinnerAdapter, ListAdapter {
    public SpinnerAdapter adapter;
    public int dropDownLayoutResId;
    public Context context;
    public int headerLayoutResId;
    public LayoutInflater inflater;
    /**
     * Holds a wrapper position that includes the header offset; -1 matches no row, so every
     * drop-down row gets dropDownColor until a position is set.
     */
    public int selectedPosition = -1;
    public ColorStateList dropDownColor;
    public ColorStateList selectedColor;

    public HeaderSpinnerAdapter(SpinnerAdapter adapter, int headerLayoutResId, Context context) {
        // Passing -1 as the drop-down layout makes the header row in the drop-down a blank View.
        this(adapter, headerLayoutResId, -1, context);
    }

    public HeaderSpinnerAdapter(SpinnerAdapter adapter, int headerLayoutResId, int dropDownLayoutResId, Context context) {
        this.adapter = adapter;
        this.context = context;
        this.headerLayoutResId = headerLayoutResId;
        this.dropDownLayoutResId = dropDownLayoutResId;
        this.inflater = LayoutInflater.from(context);
        this.dropDownColor = context.getColorStateList(R.color.spinner_drop_down_item_color);
        this.selectedColor = context.getColorStateList(R.color.spinner_text_color_selected);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        this.adapter.registerDataSetObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.adapter.unregisterDataSetObserver(observer);
    }

    /**
     * An empty wrapped adapter yields 0 rather than 1, so the header never appears on its own;
     * three wrapped items give 4.
     */
    public int getCount() {
        int count = this.adapter.getCount();
        if (count == 0) {
            return 0;
        }
        return count + 1;
    }

    public Object getItem(int position) {
        // The header row has no backing item.
        return position == 0 ? null : this.adapter.getItem(position - 1);
    }

    public long getItemId(int position) {
        // Position 0 gets id -1; position 3 gets the wrapped id of item 2.
        return position >= 1 ? this.adapter.getItemId(position - 1) : (long) (position - 1);
    }

    public boolean hasStableIds() {
        return this.adapter.hasStableIds();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never handed on, so the wrapped adapter builds a fresh view each time;
        // position 3 shows wrapped item 2.
        return position == 0 ? inflateHeaderView(parent) : this.adapter.getView(position - 1, null, parent);
    }

    public View inflateHeaderView(ViewGroup parent) {
        return this.inflater.inflate(this.headerLayoutResId, parent, false);
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position != 0) {
            // The cast requires the wrapped adapter's drop-down views to be TextViews, or a
            // ClassCastException is thrown.
            TextView dropDownView = (TextView) this.adapter.getDropDownView(position - 1, null, parent);
            // Both sides are wrapper positions, so selecting wrapped item 1 needs
            // setSelectedPosition(2).
            if (position == this.selectedPosition) {
                dropDownView.setTextColor(this.selectedColor);
            } else {
                dropDownView.setTextColor(this.dropDownColor);
            }
            return dropDownView;
        } else if (this.dropDownLayoutResId == -1) {
            return new View(this.context);
        } else {
            return inflateDropDownItem(parent);
        }
    }

    public View inflateDropDownItem(ViewGroup parent) {
        return this.inflater.inflate(this.dropDownLayoutResId, parent, false);
    }

    public boolean areAllItemsEnabled() {
        // The header row is disabled, so not all items are enabled.
        return false;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public boolean isEnabled(int position) {
        // Keeps the header row from being picked in the list.
        return position != 0;
    }

    public boolean isEmpty() {
        return this.adapter.isEmpty();
    }

    public int getItemViewType(int position) {
        // Header and item rows share one view type even though their layouts differ.
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }
}
