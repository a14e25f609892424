package dx;

import android.content.Context;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

/** Whether the device's flip cover is closed, as its cover manager last reported. */
public class CoverState extends ScoverManager.StateListener {
    private static volatile boolean coverOpen = true;

    /** With a context it follows the cover from now on; without one it reads the last known state. */
    public CoverState(Context context) {
        if (context != null) {
            new ScoverManager(context).registerListener(this);
        }
    }

    @Override
    public void onCoverStateChanged(ScoverState state) {
        coverOpen = state.getSwitchState();
    }

    /** A closed cover is the one that shows alerts. */
    public boolean isActive() {
        return !coverOpen;
    }

    public boolean isCoverOpen() {
        return coverOpen;
    }

    public static boolean isClosed() {
        return !coverOpen;
    }
}
