/*
 * Base for control commands whose concrete class carries a ControlMeta annotation. The constructor
 * reads the annotation by reflection and keeps its data and device types, which subclasses report
 * when they build their control Bundle.
 */
package com.samsung.android.sdk.stkit.command;

import android.os.Bundle;

import java.util.Objects;

public abstract class BaseControl implements Cloneable {

    private final ControlMeta.DataType dataType;
    private final ControlMeta.DeviceType deviceType;

    public abstract Bundle buildControlData();

    /**
     * Required to load ControlMeta
     *
     * @throws NullPointerException When ControlMeta is not defined
     * @throws IllegalArgumentException When Custom mode has DeviceType None or Scene
     */
    public BaseControl() {
        // getClass is the runtime subclass and ControlMeta is not @Inherited, so an unannotated
        // subclass of an annotated class gets null here and fails below.
        ControlMeta controlMeta = getClass().getAnnotation(ControlMeta.class);

        Objects.requireNonNull(controlMeta);
        dataType = controlMeta.dataType();
        deviceType = controlMeta.deviceType();
        switch (dataType) {
            case CUSTOM:
                // Only CUSTOM is checked; CONFIGURATION accepts any device type.
                if (deviceType == ControlMeta.DeviceType.None || deviceType == ControlMeta.DeviceType.Scene) {
                    throw new IllegalArgumentException("DeviceType is not allowed for Custom mode");
                }
                break;
            case SCENE:
                break;
        }
    }

    public String getDeviceType() {
        return this.deviceType.name();
    }

    public int getDataType() {
        // Ordinal of the declared order: CONFIGURATION 0, SCENE 1, CUSTOM 2. Reordering the enum
        // changes the value sent.
        return dataType.ordinal();
    }
}
