/*
 * Runs a list's action mode. onCreateActionMode builds the bar and the menu once. The platform
 * calls onPrepareActionMode again after each mode.invalidate(), and it re-reads the menu, the All
 * box and the count from the subclass. The two setSelectAll methods need the mode created first,
 * because the box is null before that.
 */
package com.android.calendar.common.actionmode;

import android.content.Context;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.android.calendar.R;

/**
 * The selection mode of a list: its bar shows an "All" check box and how many rows are checked;
 * the box checks or unchecks every row (up to selectionLimit, -1 for none). Subclasses say what is
 * checked and fill the bar's menu.
 */
public abstract class SelectionActionModeCallback implements ActionMode.Callback {
    protected final int selectionLimit;
    /**
     * Menu of the live mode; null before creation and after destroy.
     */
    protected Menu actionMenu;
    private CheckBox selectAll;
    private TextView countText;

    public SelectionActionModeCallback(Context context, int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }

    public abstract int getCheckedCount();

    public abstract void selectAll();

    public abstract void deselectAll();

    public abstract boolean isAllSelected();

    public abstract void updateMenu();

    public abstract void refresh();

    public abstract Context getContext();

    public abstract void inflateMenu(ActionMode mode, Menu menu);

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMenu = menu;
        // Inflated with no parent, since setCustomView attaches it below.
        View bar = LayoutInflater.from(getContext()).inflate(R.layout.selection_action_mode_bar, null);
        selectAll = bar.findViewById(R.id.selection_select_all);
        countText = bar.findViewById(R.id.selection_count);
        selectAll.setOnClickListener(v -> {
            // A fully selected list is cleared; a partial or empty selection becomes select-all.
            if (isAllSelected()) {
                deselectAll();
            } else {
                selectAll();
            }
            refresh();
            // Makes the platform rerun onPrepareActionMode, so the box and count follow the new
            // selection.
            mode.invalidate();
        });
        mode.setCustomView(bar);
        inflateMenu(mode, menu);
        // Returning true lets the mode start; false would cancel it.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        updateMenu();
        selectAll.setChecked(isAllSelected());
        // The checked count fills the selected_count format string.
        countText.setText(getContext().getString(R.string.selected_count, getCheckedCount()));
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMenu = null;
    }

    public void setSelectAllEnabled(boolean enabled) {
        selectAll.setEnabled(enabled);
    }

    public void setSelectAllVisible(boolean visible) {
        selectAll.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
