package alertview;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * How an alarm screen makes itself felt: it vibrates in its own pattern unless the alarm is
 * silent, and stops when destroyed.
 */
public abstract class AlertView {
    private final Vibrator vibrator;
    private boolean vibrating;

    protected AlertView(Context context) {
        this.vibrator = context.getSystemService(Vibrator.class);
    }

    /** The vibration's on/off timings. */
    protected abstract long[] getPattern();

    /** The index in the pattern to repeat from, or -1 to vibrate once. */
    protected abstract int getRepeat();

    public void setSilent(boolean silent) {
        if (silent) {
            destroy();
        } else if (!vibrating && vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createWaveform(getPattern(), getRepeat()));
            vibrating = true;
        }
    }

    public void destroy() {
        if (vibrating && vibrator != null) {
            vibrator.cancel();
        }
        vibrating = false;
    }
}
