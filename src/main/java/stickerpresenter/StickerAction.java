package stickerpresenter;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import sticker.StickerPickerViewWrapper;
import stickermodel.StickerModel;
import task.BnrTask;

/**
 * The sticker presenter's work: as a stream (0) it loads the stickers of the task's model; as a
 * subscriber (10) it takes the view wrapper, whose picks then go to the task.
 */
public final class StickerAction implements Callable<Object>, Consumer<Object> {
    public final BnrTask task;
    public final int kind;

    public StickerAction(BnrTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return ((StickerModel) task.stickerModel).load();
    }

    @Override
    public void accept(Object value) {
        if (kind == 10 && value instanceof StickerPickerViewWrapper) {
            ((StickerPickerViewWrapper) value).presenter = task;
            task.callback = value;
        }
    }
}
