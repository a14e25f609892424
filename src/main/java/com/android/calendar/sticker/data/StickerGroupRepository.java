package com.android.calendar.sticker.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stickerstore.StickerGroupItem;
import stickerstore.StickerRepository;

/**
 * The sticker sets shown in the picker, for the old settings screen: read in the picker's order
 * (orders counting down), written back in the order of their orders. Hidden sets (see
 * StickerSettingRepository) are not listed.
 */
public final class StickerGroupRepository {
    private final StickerRepository store;

    public StickerGroupRepository(Context context) {
        this.store = new StickerRepository(context);
    }

    public List<StickerGroup> getGroups() {
        List<StickerGroupItem> items = store.getItems();
        List<StickerGroup> groups = new ArrayList<>();
        int order = items.size();
        for (StickerGroupItem item : items) {
            if (item.shown) {
                groups.add(new StickerGroup(item.id, item.title, item.stickers, order));
            }
            order--;
        }
        return groups;
    }

    /** The shown sets take the places of the given groups, highest order first; hidden ones follow. */
    public void saveOrder(List<StickerGroup> groups) {
        List<StickerGroup> sorted = new ArrayList<>(groups);
        sorted.sort(Comparator.comparingInt(StickerGroup::getOrder).reversed());
        List<StickerGroupItem> items = store.getItems();
        List<StickerGroupItem> ordered = new ArrayList<>();
        for (StickerGroup group : sorted) {
            for (StickerGroupItem item : items) {
                if (item.id.equals(group.getId())) {
                    ordered.add(item);
                }
            }
        }
        for (StickerGroupItem item : items) {
            if (!ordered.contains(item)) {
                ordered.add(item);
            }
        }
        store.save(ordered);
    }
}
