/*
 * Runtime-retained class annotation giving a control's device type and data type. BaseControl's
 * constructor reads it; the defaults are None and CONFIGURATION, and DataType order fixes
 * getDataType's number.
 */
package com.samsung.android.sdk.stkit.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ControlMeta {
    DeviceType deviceType() default DeviceType.None;
    DataType dataType() default DataType.CONFIGURATION;

    public static enum DeviceType {
        None, AirConditioner, AirPurifier, Blind, Light, Projector, RobotCleaner, SmartLock, SmartPlug, Speaker, Switch, Television, Scene
    }

    public enum DataType {
        CONFIGURATION, SCENE, CUSTOM
    }
}
