package stickermodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stickerstore.StickerGroupItem;
import stickerstore.StickerRepository;
import util.CommonUtils;

/**
 * The stickers the picker offers: the ones picked lately first (at most eight, kept in the app's
 * settings), then those of the sticker sets shown, in the sets' order (see StickerRepository). dualSticker: an event may carry two stickers. After release()
 * a load gives nothing and picks are no longer kept.
 */
public class StickerModel {
    public static final String KEY_RECENT = "sticker_picker_recent";
    static final int MAX_RECENT = 8;

    public final Context context;
    public final boolean dualSticker;
    private volatile boolean released;

    public StickerModel(Context context, boolean dualSticker) {
        this.context = context.getApplicationContext();
        this.dualSticker = dualSticker;
    }

    public List<String> getRecent() {
        String saved = CommonUtils.getSharedPreferences(context).getString(KEY_RECENT, "");
        return TextUtils.isEmpty(saved) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split(",")));
    }

    public List<String> load() {
        List<String> stickers = new ArrayList<>();
        if (released) {
            return stickers;
        }
        stickers.addAll(getRecent());
        for (StickerGroupItem group : new StickerRepository(context).getItems()) {
            for (String id : group.shown ? group.stickers : new String[0]) {
                if (!stickers.contains(id)) {
                    stickers.add(id);
                }
            }
        }
        return stickers;
    }

    public void addRecent(String stickerId) {
        if (released || TextUtils.isEmpty(stickerId)) {
            return;
        }
        List<String> recent = getRecent();
        recent.remove(stickerId);
        recent.add(0, stickerId);
        while (recent.size() > MAX_RECENT) {
            recent.remove(recent.size() - 1);
        }
        SharedPreferences.Editor editor = CommonUtils.getSharedPreferences(context).edit();
        editor.putString(KEY_RECENT, TextUtils.join(",", recent)).apply();
    }

    public void release() {
        released = true;
    }
}
