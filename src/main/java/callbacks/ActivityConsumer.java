package callbacks;

import android.app.Activity;

import com.samsung.android.app.calendar.activity.StickerPickerActivity;

import java.util.List;
import java.util.function.Consumer;

import sticker.StickerPickerViewWrapper;
import task.BnrTask;

/**
 * A stream's value handed to a screen; 15 (sticker picker): the stickers loaded go to its panel;
 * 16 (task confirmation): the screen's result code.
 */
public final class ActivityConsumer implements Consumer<Object> {
    public final Activity activity;
    public final int kind;

    public ActivityConsumer(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        if (kind == 15) {
            BnrTask task = (BnrTask) ((StickerPickerActivity) activity).stickerController.presenter;
            if (task != null && value instanceof List) {
                ((StickerPickerViewWrapper) task.viewWrapper).setStickers((List<String>) value);
            }
        } else if (kind == 16) {
            activity.setResult((Integer) value);
        }
    }
}
