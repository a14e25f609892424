package com.samsung.android.sdk.stkit.command.prototype;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.stkit.command.ControlMeta;

import java.util.Objects;

/**
 * Represents Open/Close control command of BLIND type device.
 */
@ControlMeta(dataType = ControlMeta.DataType.CUSTOM, deviceType = ControlMeta.DeviceType.Blind)
public class BlindControl extends CustomControl {
    /**
     * Creates {@link BlindControl} instance which target {@code deviceId}.<br>
     * Other method of this class helps to add Open/Close command.
     * @param deviceId Target device ID to control
     * @return {@link BlindControl} instance
     */
    public static BlindControl makeNew(@NonNull String deviceId){
        Objects.requireNonNull(deviceId);
        return new BlindControl(deviceId);
    }

    /**
     * Private constructor; instances are created by {@link #makeNew(String)} only.
     * @param deviceId Device ID
     */
    private BlindControl(@NonNull String deviceId) {
        super(deviceId);
    }

    /**
     * Exclusive: the whole WindowShade capability is removed first, so a close after an open sends
     * only Close.
     */
    public BlindControl closeBlind(){
        addControlCommand("WindowShade", "Close", true);
        return this;
    }

    public BlindControl openBlind(){
        // Same for Open; of openBlind and closeBlind, the last call wins.
        addControlCommand("WindowShade", "Open", true);
        return this;
    }
}
