package sticker;

import android.graphics.Bitmap;

/** A sticker or emoji shown on a day: its id, title, picture, and (emoji only) its label. */
public class EmojiItem {
    public final String id;
    public final String title;
    public final Bitmap bitmap;
    public String label;

    public EmojiItem(String id, String title, Bitmap bitmap) {
        this.id = id;
        this.title = title;
        this.bitmap = bitmap;
    }
}
