package com.android.calendar.sticker.data;

import android.content.Context;

import java.util.Collection;
import java.util.List;

import stickerstore.StickerGroupItem;
import stickerstore.StickerRepository;

/** The sticker sets taken out of the picker: "deleting" one of the app's own sets hides it (it can be shown again). */
public final class StickerSettingRepository {
    private final StickerRepository store;

    public StickerSettingRepository(Context context) {
        this.store = new StickerRepository(context);
    }

    public void hide(Collection<String> groupIds) {
        List<StickerGroupItem> items = store.getItems();
        for (StickerGroupItem item : items) {
            if (groupIds.contains(item.id)) {
                item.shown = false;
            }
        }
        store.save(items);
    }
}
