package stickerstore;

import android.content.Context;

import java.util.ArrayList;

/** The sticker sets a settings screen works on (items) and the store they come from and go back to. */
public final class StickerManager {
    public final ArrayList<StickerGroupItem> items = new ArrayList<>();
    public final StickerRepository repository;
    private boolean released;

    public StickerManager(Context context) {
        this.repository = new StickerRepository(context);
    }

    /** The sets as they stand on the screen are stored (order and shown), unless released. */
    public void save() {
        if (!released) {
            repository.save(items);
        }
    }

    public void release() {
        released = true;
    }
}
