package stickerstore;

/** One set of stickers: its id, its title, its sticker ids, whether the picker shows it. */
public final class StickerGroupItem {
    public final String id;
    public final String title;
    public final String[] stickers;
    public boolean shown = true;

    public StickerGroupItem(String id, String title, String[] stickers) {
        this.id = id;
        this.title = title;
        this.stickers = stickers;
    }
}
