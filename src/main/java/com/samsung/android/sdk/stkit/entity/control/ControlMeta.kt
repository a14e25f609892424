package com.samsung.android.sdk.stkit.entity.control

/** The data type and device type of a control class, read by [BaseControl] when it is made. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ControlMeta(val dataType: DataType, val deviceType: DeviceType = DeviceType.None)
