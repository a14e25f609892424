/*
 * Callbacks a selection controller needs from its host besides the list's multi-choice events:
 * context, counts, select-all state, menu building and refresh, and bulk selection changes.
 */
package app.selection;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.widget.AbsListView;

public interface SelectionModeDelegate extends AbsListView.MultiChoiceModeListener {
    Context getContext();

    int getSelectedCount();

    boolean isAllSelected();

    void onCreateSelectionMenu(ActionMode actionMode, Menu menu);

    void onDeselectAll();

    void onSelectAll();

    void onSelectionChanged();

    void refreshMenu();
}
