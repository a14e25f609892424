package com.samsung.android.sdk.stkit.command.prototype;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.samsung.android.sdk.stkit.command.ControlMeta;

import java.util.Objects;

/**
 * Represents local control command of AIR_PURIFIER type device.
 */
@ControlMeta(dataType = ControlMeta.DataType.CUSTOM, deviceType = ControlMeta.DeviceType.AirPurifier)
public class AirPurifierControl extends FanModeSupporter {

    /**
     * Creates {@link AirPurifierControl} instance which contains 'Switch on' and 'Realtime Reporting' command data for {@code deviceId}.<br>
     * Other control method of this class helps to add more specific control commands.
     * @param deviceId Target device ID to control.
     * @return {@link AirPurifierControl} instance
     */
    public static AirPurifierControl makeNew(@NonNull String deviceId){
        Objects.requireNonNull(deviceId);
        return new AirPurifierControl(deviceId);
    }

    @Override
    protected void addMainAction() {
        // Keep the super call, or the Switch/On command is lost.
        super.addMainAction();//Turns on AirPurifier
        //Adds Realtime Reporting State Configuration of AirPurifier
        JsonObject jsonObject = new JsonObject();
        // Sent as one JSON string argument: {"state":"enabled","duration":10}.
        jsonObject.addProperty("state", "enabled");
        jsonObject.addProperty("duration", 10);
        addControlCommandAndArgument("DeviceReportStateConfiguration",
                "SetReportStateRealtime",
                "Value",
                jsonObject.toString());
    }

    @Override
    public AirPurifierControl setFanMode(@NonNull String fanMode) {
        // Narrows the return type for chained calls.
        return super.setFanMode(fanMode);
    }

    /**
     * Private constructor; instances are created by {@link #makeNew(String)} only.
     * @param deviceId Device ID
     */
    private AirPurifierControl(@NonNull String deviceId) {
        super(deviceId);
    }
}
