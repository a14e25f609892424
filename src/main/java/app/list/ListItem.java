package app.list;

import android.graphics.drawable.Drawable;

/**
 * A row of an icon-and-label list.
 */
public interface ListItem {
    Drawable getIcon();

    String getLabel();
}
