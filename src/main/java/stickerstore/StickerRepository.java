/*
 * Builds the sticker sets from app resources and arranges them by the order and hidden ids stored
 * as comma-joined strings in the shared preferences. save writes both strings back from a list, so
 * the preferences hold whatever order and visibility the screen's list had.
 */
package stickerstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.CommonUtils;

/**
 * The app's sticker sets, in the order the user gave them (sets not yet ordered follow in the
 * app's order) and with the sets the user hid; both are kept in the app's settings.
 */
public final class StickerRepository {
    public static final String KEY_ORDER = "sticker_group_order";
    public static final String KEY_HIDDEN = "sticker_group_hidden";

    private final Context context;

    public StickerRepository(Context context) {
        // The application context is kept so the repository does not hold on to a screen's
        // context.
        this.context = context.getApplicationContext();
    }

    public List<StickerGroupItem> getItems() {
        Resources resources = context.getResources();
        // Ids and groups are paired by index: set i takes ids[i], a title numbered i + 1, and the
        // string array named by entry i of sticker_groups.
        String[] ids = resources.getStringArray(R.array.sticker_group_ids);
        TypedArray groups = resources.obtainTypedArray(R.array.sticker_groups);
        List<StickerGroupItem> defaults = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            defaults.add(new StickerGroupItem(ids[i], resources.getString(R.string.sticker_group_title, i + 1),
                    resources.getStringArray(groups.getResourceId(i, 0))));
        }
        // The typed array must be recycled once its resource ids are read.
        groups.recycle();
        SharedPreferences preferences = CommonUtils.getSharedPreferences(context);
        List<String> hidden = split(preferences.getString(KEY_HIDDEN, ""));
        List<StickerGroupItem> items = new ArrayList<>();
        // Stored ids come first, in stored order. An id that matches no set is skipped, and a
        // repeated id adds the same set twice. Example: order "b,a" with sets a, b, c gives b, a,
        // c.
        for (String id : split(preferences.getString(KEY_ORDER, ""))) {
            for (StickerGroupItem item : defaults) {
                if (item.id.equals(id)) {
                    items.add(item);
                }
            }
        }
        // contains compares by identity, since StickerGroupItem has no equals, and works because
        // both lists hold the same objects.
        for (StickerGroupItem item : defaults) {
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        for (StickerGroupItem item : items) {
            // Every set's flag is set here, overriding the default. Example: hidden "c" marks c as
            // not shown and every other set as shown.
            item.shown = !hidden.contains(item.id);
        }
        return items;
    }

    /**
     * Every id goes into the order, so the stored order covers all sets in the list. An empty list
     * stores two empty strings, which split reads back as no ids.
     */
    public void save(List<StickerGroupItem> items) {
        List<String> order = new ArrayList<>();
        List<String> hidden = new ArrayList<>();
        for (StickerGroupItem item : items) {
            order.add(item.id);
            if (!item.shown) {
                hidden.add(item.id);
            }
        }
        CommonUtils.getSharedPreferences(context).edit()
                .putString(KEY_ORDER, TextUtils.join(",", order))
                .putString(KEY_HIDDEN, TextUtils.join(",", hidden))
                .apply();
    }

    private static List<String> split(String value) {
        // An empty or missing value gives an empty list rather than one empty id. Arrays.asList is
        // fixed-size, and callers here only read it.
        return TextUtils.isEmpty(value) ? new ArrayList<>() : Arrays.asList(value.split(","));
    }
}
