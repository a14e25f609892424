package decoration;

import android.view.ViewGroup;
import android.widget.ImageView;

import sticker.EmojiItem;
import sticker.EventRow;

/**
 * The two sticker slots of an event-list page's header. Set items stay until the slot is
 * refreshed; a locked holder (the user is picking a sticker) keeps what it shows.
 */
public class EventDecorationHolder {
    private final ViewGroup container;
    private final EmojiItem[] items = new EmojiItem[2];
    public EventRow row;
    public boolean locked;

    public EventDecorationHolder(ViewGroup container) {
        this.container = container;
    }

    public boolean isLocked() {
        return locked;
    }

    public void set(EventRow row, EmojiItem[] emojiItems) {
        this.row = row;
        for (int i = 0; i < items.length; i++) {
            items[i] = emojiItems != null && i < emojiItems.length ? emojiItems[i] : null;
        }
    }

    /** Shows slot i's sticker in the header, or hides the slot when it has none. */
    public void refreshSlot(int i) {
        if (container == null) {
            return;
        }
        while (container.getChildCount() <= i) {
            container.addView(new ImageView(container.getContext()));
        }
        ImageView view = (ImageView) container.getChildAt(i);
        EmojiItem item = items[i];
        if (item == null) {
            view.setImageDrawable(null);
            view.setVisibility(ViewGroup.GONE);
        } else {
            view.setImageBitmap(item.bitmap);
            view.setContentDescription(item.label != null ? item.label : item.title);
            view.setVisibility(ViewGroup.VISIBLE);
        }
    }
}
