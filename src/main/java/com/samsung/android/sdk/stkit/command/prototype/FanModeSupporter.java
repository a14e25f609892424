package com.samsung.android.sdk.stkit.command.prototype;

import androidx.annotation.NonNull;

import java.util.Objects;

abstract class FanModeSupporter extends CustomControl {

    /**
     * The superclass constructor adds Switch/On.
     */
    protected FanModeSupporter(String deviceId) {
        super(deviceId);
    }

    /**
     * Adds FanMode control command.
     * @param fanMode ex) Low, Middle, High, Auto
     * @return This instance for call chain
     * @param <T> Exact sub-class name
     */
    @SuppressWarnings("unchecked")
    public <T extends FanModeSupporter> T setFanMode(@NonNull String fanMode){
        Objects.requireNonNull(fanMode);
        // Every subclass uses this AirConditionerFanMode capability, the purifier too; repeated
        // calls keep only the last mode.
        addControlCommandAndArgument("AirConditionerFanMode",
                "SetFanMode",
                "FanMode",
                fanMode);
        return (T) this;
    }
}
