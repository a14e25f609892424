package com.samsung.android.sdk.stkit.command.prototype;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.stkit.command.ControlMeta;

import java.util.Objects;

/**
 * Represents local control command of AIR_CONDITIONER type device.
 */
@ControlMeta(dataType = ControlMeta.DataType.CUSTOM, deviceType = ControlMeta.DeviceType.AirConditioner)
public class AirConditionerControl extends FanModeSupporter {

    /**
     * Creates {@link AirConditionerControl} instance which contains 'Switch on' command data for {@code deviceId}.<br>
     * To add specific control commands, use other methods of this class.
     * @param deviceId Target device ID to control.
     * @return {@link AirConditionerControl} instance
     */
    public static AirConditionerControl makeNew(@NonNull String deviceId){
        // Rejects null before construction, since the superclass constructor already builds the
        // Switch/On command for this ID.
        Objects.requireNonNull(deviceId);
        return new AirConditionerControl(deviceId);
    }

    /**
     * Adds AirConditioner operation mode control command.
     * @param operationMode ex) Auto,
     * @return This instance for call chain
     */
    public AirConditionerControl setOperationMode(@NonNull String operationMode){
        Objects.requireNonNull(operationMode);
        // A repeated call keeps only the latest mode, because the builder holds one command per
        // type and resets its argument map.
        addControlCommandAndArgument("AirConditionerMode",
                "SetAirConditionerMode",
                "Mode",
                operationMode);
        return this;
    }

    /**
     * Adds Cooling SetPoint control command in celcius. it will be clamped within 18 ~ 30 range.<br>
     * @param temperatureInCelsius ex) 18 ~ 30
     * @return This instance for call chain
     */
    public AirConditionerControl setTemperature(/* Celsius */int temperatureInCelsius){
        // Clamps to 18..30 and sends a decimal string, e.g. 15 becomes "18" and 35 becomes "30".
        if(temperatureInCelsius < 18){
            temperatureInCelsius = 18;
        }
        if(temperatureInCelsius > 30){
            temperatureInCelsius = 30;
        }
        addControlCommandAndArgument("ThermostatCoolingSetpoint",
                "SetCoolingSetPoint",
                "SetPoint",
                String.valueOf(temperatureInCelsius));
        return this;
    }

    /**
     * Adds FanMode control command.
     * @param fanMode ex) Low, Middle, High, Auto
     * @return This instance for call chain
     */
    public AirConditionerControl setFanMode(@NonNull String fanMode){
        // Only narrows the return type, so chained calls keep the AirConditionerControl methods.
        return super.setFanMode(fanMode);
    }

    private AirConditionerControl(@NonNull String deviceId) {
        super(deviceId);
    }
}
