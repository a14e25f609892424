package com.samsung.android.sdk.stkit.api.controls;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.samsung.android.sdk.stkit.command.ControlMeta;

import java.util.Objects;

/**
 * Represents control commands for Air Purifiers.
 */
@ControlMeta(dataType = ControlMeta.DataType.CUSTOM, deviceType = ControlMeta.DeviceType.AirPurifier)
public class AirPurifierControl extends FanModeSupporter {
    private AirPurifierControl(String deviceId) {
        super(deviceId);
    }

    /**
     * Makes a new instance of {@link AirPurifierControl} with a device ID.
     *
     * @param deviceId The target device ID
     * @return A new instance of {@link AirPurifierControl}
     */
    public static AirPurifierControl makeNew(@NonNull String deviceId) {
        return new AirPurifierControl(Objects.requireNonNull(deviceId));
    }

    /**
     * The superclass main action is added first. This then also requests real-time state
     * reporting, with an argument string of {"state":"enabled","duration":10}.
     */
    @Override
    public void addMainAction() {
        super.addMainAction();
        JsonObject object = new JsonObject();
        object.addProperty("state", "enabled");
        object.addProperty("duration", 10);

        addControlCommandAndArgument("DeviceReportStateConfiguration",
                "SetReportStateRealtime",
                "Value",
                object.toString());
    }

    // -----------------------------------------------------------------------
    // Device-Type-Specific Method
    // -----------------------------------------------------------------------

    /**
     * Set air purifier to selected mode.
     *
     * @param mode The target mode for control command
     * @return {@link AirPurifierControl} subclass not FanModeSupporter for specific Fan Mode
     */
    @Override
    public AirPurifierControl setFanMode(String mode) {
        // The cast relies on the superclass returning this instance. It narrows the return type so
        // chained calls keep AirPurifierControl methods.
        return (AirPurifierControl) super.setFanMode(mode);
    }
}
