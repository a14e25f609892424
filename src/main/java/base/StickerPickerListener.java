package base;

import android.app.Activity;
import android.content.Intent;

/** Hands the stickers picked back to the screen that opened the picker ("event_sticker_id") and closes it. */
public final class StickerPickerListener {
    public final Activity activity;

    public StickerPickerListener(Activity activity) {
        this.activity = activity;
    }

    public void onStickerPicked(String[] stickerIds) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("event_sticker_id", stickerIds));
        activity.finish();
    }
}
