package com.samsung.android.sdk.stkit.command.prototype;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.stkit.command.ControlMeta;

import java.util.Objects;

/**
 * Represents color temperature control commands of LIGHT type device.
 */
@ControlMeta(dataType = ControlMeta.DataType.CUSTOM, deviceType = ControlMeta.DeviceType.Light)
public class LightControl extends CustomControl {
    /**
     * Creates {@link LightControl} instance which target {@code deviceId}.<br>
     * Other method of this class helps to add light specific command.
     * @param deviceId Target device ID to control
     * @return {@link LightControl} instance
     */
    public static LightControl makeNew(@NonNull String deviceId){
        Objects.requireNonNull(deviceId);
        return new LightControl(deviceId);
    }

    /**
     * Private constructor; instances are created by {@link #makeNew(String)} only.
     * @param deviceId Device ID
     */
    private LightControl(String deviceId) {
       // The superclass constructor adds Switch/On, so this control always turns the light on.
       super(deviceId);
    }

    public LightControl setColorTemperature(int colorTemperature){
        // Clamps to 3000..6000 and sends a decimal string, e.g. 2700 becomes "3000" and 6500
        // becomes "6000".
        if(colorTemperature < 3000){
            colorTemperature = 3000;
        }
        if(colorTemperature > 6000){
            colorTemperature = 6000;
        }
        addControlCommandAndArgument("ColorTemperature", "SetColorTemperature", "Temperature", String.valueOf(colorTemperature));
        return this;
    }
}
