/*
 * Splits the old sticker settings screen into a view and a presenter. The presenter drives the
 * view with the loaded sets, the title, the select-all box, the delete action and the drag mode.
 * It holds the list, the selection keyed by set id, and the order-changed flag.
 */
package com.android.calendar.sticker.setting;

import com.android.calendar.sticker.data.StickerGroupRepository;
import com.android.calendar.sticker.data.StickerSettingRepository;
import com.android.calendar.sticker.data.StickerGroup;

import java.util.HashMap;
import java.util.List;

import stickermodel.StickerModel;

/** The old sticker settings screen and its presenter. */
public interface StickerSettingContract {
    interface SettingView {
        void onStickerGroupsLoaded(List<StickerGroup> items);

        void updateSelectAllCheckBox(boolean checkAll);

        void setDeleteMenuVisible(boolean isDeleteVisible);

        void updateTitle(boolean isEditMode, int selectedCount);

        void setEditMode(boolean dragAndDropEnabled);

        void updateHomeAsUp();
    }

    interface Presenter {
        void setView(SettingView view);

        /**
         * The three stores come from StickerInjection; loading and deleting do nothing while the
         * group or setting store is unset.
         */
        void setDataSources(StickerModel stickers, StickerGroupRepository groups, StickerSettingRepository settings);

        void setAdapter(StickerSettingAdapter adapter);

        void loadStickerGroups();

        /**
         * The selection passed in is filtered down to ids that are in the new list and mapped to
         * true.
         */
        void setItems(List<StickerGroup> items, HashMap<String, Boolean> selection);

        List<StickerGroup> getItems();

        HashMap<String, Boolean> getSelection();

        void setChecked(StickerGroup item, boolean checked);

        void setAllChecked(boolean checked);

        void updateView();

        void deleteSelected();

        void move(int from, int to);

        /**
         * Set by a drag that changed the list and cleared by the view through setOrderChanged.
         */
        boolean isOrderChanged();

        void setOrderChanged(boolean changed);

        void setNextOrder(int order);

        void saveOrder(List<StickerGroup> items);

        void destroy();
    }
}
