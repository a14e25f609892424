package dx;

import android.content.Context;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

import lv.DeviceTypeUtils;
import qa.FeatureStateListener;
import uv.DeviceModel;

/**
 * Alert popup features that hang on the device's cover: 7 the full-screen alert stays while an LED
 * cover is closed, 15 the flip cover's stripe screen, 16 the fold's cover screen, 17 the power key
 * stays caught while an LED cover is on. Tells its listener when the cover changes.
 */
public class FeatureFlags extends ScoverManager.StateListener {
    private final ScoverManager coverManager;
    private final FeatureStateListener listener;
    private final CoverState coverState = new CoverState(null);

    public FeatureFlags(Context context, boolean followCover, FeatureStateListener listener) {
        this.listener = listener;
        this.coverManager = new ScoverManager(context);
        if (followCover) {
            coverManager.registerListener(this);
        }
    }

    public boolean isEnabled(int feature) {
        boolean closed = coverState.isActive();
        switch (feature) {
            case 7:
                return DeviceTypeUtils.hasLedCover() && closed;
            case 15:
                return DeviceModel.isFolderType() && closed;
            case 16:
                return DeviceModel.isFoldable() && closed;
            case 17:
                return DeviceTypeUtils.hasLedCover();
            default:
                return false;
        }
    }

    @Override
    public void onCoverStateChanged(ScoverState state) {
        coverState.onCoverStateChanged(state);
        if (listener != null) {
            listener.onFeatureChanged();
        }
    }

    public void release() {
        coverManager.unregisterListener(this);
    }
}
