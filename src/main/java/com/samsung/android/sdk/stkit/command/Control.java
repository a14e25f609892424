package com.samsung.android.sdk.stkit.command;

import android.os.Bundle;

import java.util.Objects;

/**
 * The {@link Control} represents STK control information.<br>
 * All the Controls have their respective data type and device type, taken from their {@link ControlMeta} annotation.<br>
 */
public abstract class Control implements Cloneable {

    private ControlMeta.DataType dataType;
    private ControlMeta.DeviceType deviceType;

    protected Control() {
        //Accepts only if sub-classes annotate with @ControlMeta
        ControlMeta controlMeta = this.getClass().getAnnotation(ControlMeta.class);
        Objects.requireNonNull(controlMeta);
        dataType = controlMeta.dataType();
        deviceType = controlMeta.deviceType();

        // A CUSTOM control must name a real device type, because its Bundle carries the device
        // type name; None is rejected.
        switch (dataType){
            case CUSTOM:
                if(deviceType == ControlMeta.DeviceType.None){
                    throw new IllegalArgumentException("DeviceType is not allowed for Custom mode");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts {@link Control} data into STK specific data structure.
     * @return STK specific control data
     */
    public abstract Bundle buildControlData();

    /**
     *
     * @return control data type integer
     * @see com.samsung.android.sdk.stkit.command.ControlMeta.DataType
     */
    public int getDataType(){
        // Sends the enum position, so reordering the DataType constants changes the value sent.
        return this.dataType.ordinal();
    }

    /**
     * @return control device type name
     */
    public String getDeviceType(){
        // The constant's name, e.g. "AirConditioner".
        return this.deviceType.name();
    }
}
