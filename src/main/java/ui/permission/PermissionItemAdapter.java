/*
 * Renders IconLabelItem entries as permission rows in a RecyclerView-based list. accepts decides
 * which list items this adapter handles, onCreateViewHolder inflates the row layout, and
 * onBindViewHolder copies the item's icon and label into the holder's views.
 */
package ui.permission;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.R;

import app.iconlabel.IconLabelItem;
import app.list.ListItem;
import recycler.BaseRecyclerAdapter;

public class PermissionItemAdapter extends BaseRecyclerAdapter {
    public PermissionItemAdapter(int version, final LayoutInflater inflater) {
        super(version, inflater);
    }

    @Override
    public boolean accepts(ListItem listItem) {
        return listItem instanceof IconLabelItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.winset_permission_settings_dialog_list_item, parent, false);
        return new PermissionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ListItem listItem, int position, RecyclerView.ViewHolder holder) {
        // Both casts depend on accepts routing only IconLabelItem entries here, and on the holder
        // having been created by onCreateViewHolder.
        IconLabelItem item = (IconLabelItem) listItem;
        PermissionViewHolder viewHolder = (PermissionViewHolder) holder;

        viewHolder.icon.setImageDrawable(item.getIcon());
        viewHolder.label.setText(item.getLabel());
    }

    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        /**
         * Looks up the icon and label views once per row, so binding does not search the view
         * hierarchy again.
         */
        public PermissionViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.permission_icon);
            label = (TextView) itemView.findViewById(R.id.permission_label);
        }
    }
}
