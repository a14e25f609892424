/*
 * Keeps the list of sets, the selection and the order-changed flag; the adapter reads the list and
 * the selection directly, and the view receives titles and menu state computed from them. Loading
 * reads the sets from the group store and hands them to the view, which gives them back through
 * setItems. Every tick goes through updateView, which refreshes the rows and sets the title, the
 * select-all box, the edit mode and the up button from the count. Deleting hides the ticked sets,
 * then reloads.
 */
package com.android.calendar.sticker.setting;

import com.android.calendar.sticker.data.StickerGroup;
import com.android.calendar.sticker.data.StickerGroupRepository;
import com.android.calendar.sticker.data.StickerSettingRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stickermodel.StickerModel;

/**
 * The old sticker settings' presenter: the sets in the picker's order, the sets ticked for
 * deletion (by id), and whether a drag changed the order. Ticking sets turns the screen into its
 * selection mode (title = count; the delete action shows once a set is ticked, the menu standing
 * by then); deleting takes the ticked sets out of the picker.
 */
public class StickerSettingPresenter implements StickerSettingContract.Presenter {
    private StickerSettingContract.SettingView view;
    private StickerModel stickers;
    private StickerGroupRepository groups;
    private StickerSettingRepository settings;
    private StickerSettingAdapter adapter;
    private final List<StickerGroup> items = new ArrayList<>();
    private final HashMap<String, Boolean> selection = new HashMap<>();
    private boolean orderChanged;
    private int nextOrder;

    @Override
    public void setView(StickerSettingContract.SettingView view) {
        this.view = view;
    }

    @Override
    public void setDataSources(StickerModel stickers, StickerGroupRepository groups, StickerSettingRepository settings) {
        this.stickers = stickers;
        this.groups = groups;
        this.settings = settings;
    }

    @Override
    public void setAdapter(StickerSettingAdapter adapter) {
        this.adapter = adapter;
    }

    /** The sets are read off the main thread and handed to the view on it, once the screen stands. */
    @Override
    public void loadStickerGroups() {
        StickerGroupRepository repository = groups;
        if (view != null && repository != null) {
            dv.ObservableCreator.create(repository::getGroups).subscribe(loaded -> {
                // The view is checked again inside the callback because destroy may have cleared
                // it before the sets arrive, and the result is then dropped.
                if (view != null) {
                    view.onStickerGroupsLoaded(loaded);
                }
            });
        }
    }

    @Override
    public void setItems(List<StickerGroup> items, HashMap<String, Boolean> selection) {
        this.items.clear();
        this.items.addAll(items);
        this.selection.clear();
        for (StickerGroup item : items) {
            // Only ids that are in the new list and mapped to true survive; a selection restored
            // with a set that is gone since, or mapped to false, loses that entry.
            if (Boolean.TRUE.equals(selection.get(item.getId()))) {
                this.selection.put(item.getId(), true);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public List<StickerGroup> getItems() {
        return items;
    }

    @Override
    public HashMap<String, Boolean> getSelection() {
        return selection;
    }

    @Override
    public void setChecked(StickerGroup item, boolean checked) {
        if (checked) {
            selection.put(item.getId(), true);
        } else {
            selection.remove(item.getId());
        }
        updateView();
        view.setDeleteMenuVisible(!selection.isEmpty());
    }

    @Override
    public void setAllChecked(boolean checked) {
        selection.clear();
        // Unticking all walks an empty list, so the selection simply stays cleared.
        for (StickerGroup item : checked ? items : new ArrayList<StickerGroup>()) {
            selection.put(item.getId(), true);
        }
        updateView();
        if (view != null) {
            view.setDeleteMenuVisible(!selection.isEmpty());
        }
    }

    @Override
    public void updateView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (view == null) {
            return;
        }
        int count = selection.size();
        view.updateTitle(count > 0, count);
        // The select-all box is ticked only when every set is ticked and at least one exists; with
        // 3 sets it needs a count of 3, and with none it stays unticked.
        view.updateSelectAllCheckBox(count > 0 && count == items.size());
        // Selection mode and the drag mode the view enables follow each other: one ticked set
        // turns both on, the last untick turns both off.
        view.setEditMode(count > 0);
        view.updateHomeAsUp();
    }

    @Override
    public void deleteSelected() {
        if (selection.isEmpty() || settings == null) {
            return;
        }
        // The ids are copied into a list before the selection is cleared on the next line, so the
        // store gets them intact.
        settings.hide(new ArrayList<>(selection.keySet()));
        selection.clear();
        // The reload hands the remaining sets to the view, which sets them back here through
        // setItems and so refreshes the rows.
        loadStickerGroups();
    }

    @Override
    public void move(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return;
        }
        // Removing first and inserting at the target shifts the sets between; with A, B, C, D,
        // move(0, 2) gives B, C, A, D.
        items.add(to, items.remove(from));
        orderChanged = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isOrderChanged() {
        return orderChanged;
    }

    @Override
    public void setOrderChanged(boolean changed) {
        orderChanged = changed;
    }

    @Override
    public void setNextOrder(int order) {
        nextOrder = order;
    }

    @Override
    public void saveOrder(List<StickerGroup> items) {
        // The repository sorts by each group's order field, not by its place in the list, so the
        // order values must reflect the wanted order before this call.
        if (groups != null) {
            groups.saveOrder(items);
        }
    }

    @Override
    public void destroy() {
        if (stickers != null) {
            // The sticker model is released, and the view and adapter are cleared so later load
            // results and refreshes reach nothing.
            stickers.release();
        }
        view = null;
        adapter = null;
    }
}
