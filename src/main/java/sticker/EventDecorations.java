package sticker;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stickers of the shown days: per day (previous, current, next) the sticker ids of its slots,
 * and per id its pictures (normal and selected), title and label.
 */
public class EventDecorations {
    public final List<List<String>> rows = new ArrayList<>();
    public Map<String, Bitmap> normalBitmaps = new HashMap<>();
    public Map<String, Bitmap> selectedBitmaps = new HashMap<>();
    public final Map<String, String> titles = new HashMap<>();
    public final Map<String, String> labels = new HashMap<>();
}
