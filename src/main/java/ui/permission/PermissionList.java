/*
 * Stores the given items and registers a version 1 permission-row adapter, built from the
 * inflater, to display them.
 */
package ui.permission;

import android.view.LayoutInflater;

import java.util.List;

import recycler.BaseItemList;

public class PermissionList extends BaseItemList {
    public PermissionList(LayoutInflater inflater, List items) {
        setItems(items);
        adapter.register(new PermissionItemAdapter(1, inflater));
    }
}
