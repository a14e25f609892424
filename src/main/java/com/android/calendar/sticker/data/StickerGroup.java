package com.android.calendar.sticker.data;

/**
 * One sticker set of the old sticker settings: its id, title and stickers, and its order (higher
 * comes first).
 */
public final class StickerGroup {
    private final String id;
    private final String title;
    private final String[] stickers;
    private int order;

    public StickerGroup(String id, String title, String[] stickers, int order) {
        this.id = id;
        this.title = title;
        this.stickers = stickers;
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String[] getStickers() {
        return stickers;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
