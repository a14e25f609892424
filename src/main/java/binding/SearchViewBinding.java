package binding;

/**
 * A screen's presenter with the store it works on; the number tells the screen (20 sticker
 * settings).
 */
public final class SearchViewBinding {
    public final int kind;
    public final boolean retained;
    public Object stickerManager;
    public Object presenter;

    public SearchViewBinding(int kind, boolean retained) {
        this.kind = kind;
        this.retained = retained;
    }
}
