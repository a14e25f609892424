/*
 * Delivers a loaded list of sticker sets to the select fragment held as the second of a pair. The
 * list is cast to sticker group items without a check.
 */
package stickerselect;

import com.samsung.android.app.calendar.commonlocationpicker.PairHolder;

import java.util.List;
import java.util.function.Consumer;

import stickerstore.StickerGroupItem;
import stickerui.StickerSettingsSelectFragment;

/** Kind 1: the sticker sets loaded go to the select fragment (the pair's second). */
public final class StickerSelectCallback implements Consumer<Object> {
    public final PairHolder controller;
    public final int kind;

    public StickerSelectCallback(PairHolder controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object items) {
        // Both checks must hold. For any kind other than 1, or a second that is not the select
        // fragment, the value is dropped silently.
        if (kind == 1 && controller.second instanceof StickerSettingsSelectFragment) {
            ((StickerSettingsSelectFragment) controller.second).show((List<StickerGroupItem>) items);
        }
    }
}
