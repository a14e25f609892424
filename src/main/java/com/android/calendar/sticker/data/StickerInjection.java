package com.android.calendar.sticker.data;

import android.content.Context;

import stickermodel.StickerModel;

/** The stores of the old sticker settings screen: the stickers, the sets and the sets taken out. */
public final class StickerInjection {
    private StickerInjection() {
    }

    public static StickerModel provideStickerRepository(Context context) {
        return new StickerModel(context, false);
    }

    public static StickerGroupRepository provideStickerGroupRepository(Context context) {
        return new StickerGroupRepository(context);
    }

    public static StickerSettingRepository provideStickerSettingRepository(Context context) {
        return new StickerSettingRepository(context);
    }
}
