package playback;

import com.samsung.android.app.calendar.commonnotificationtype.view.ringtonepicker.RingtonePickerListView;

/** Delayed playback tasks of the sound list; 1 stops the preview with a fade. */
public final class PlaybackTask implements Runnable {
    private final Object target;
    private final int type;

    public PlaybackTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 1) {
            ((RingtonePickerListView) target).stopPlayback(true);
            return;
        }
        throw new IllegalArgumentException("type " + type);
    }
}
