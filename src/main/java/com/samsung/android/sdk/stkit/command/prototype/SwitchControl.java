package com.samsung.android.sdk.stkit.command.prototype;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.stkit.command.ControlMeta;

import java.util.Objects;

/**
 * Represents Level and Switch control command of SWITCH type device.
 */
@ControlMeta(dataType = ControlMeta.DataType.CUSTOM, deviceType = ControlMeta.DeviceType.Switch)
public class SwitchControl extends LevelSupporter {

    /**
     * Creates {@link SwitchControl} instance which target {@code deviceId}.<br>
     * Other method of this class helps to add Level or turn on/off command.
     * @param deviceId Target device ID to control
     * @return {@link SwitchControl} instance
     */
    public static SwitchControl makeNew(@NonNull String deviceId){
        // Rejects null before any command is built.
        Objects.requireNonNull(deviceId);
        return new SwitchControl(deviceId);
    }

    @Override
    public SwitchControl setLevel(int level) {
        // The cast only narrows the type for chained calls; it depends on super.setLevel returning
        // this instance.
        return (SwitchControl) super.setLevel(level);
    }

    /**
     * Private constructor; instances are created by {@link #makeNew(String)} only.
     * @param deviceId Device ID
     */
    private SwitchControl(String deviceId) {
        super(deviceId);
    }

}
