package com.samsung.android.sdk.stkit.entity.control

import android.os.Bundle

/**
 * A command for the platform. Its data type and device type come from the class's [ControlMeta]
 * (a subclass may change them afterwards); [buildControlData] gives what is sent.
 */
abstract class BaseControl {
    var dataType: DataType
    var deviceType: DeviceType

    init {
        val meta = requireNotNull(javaClass.getAnnotation(ControlMeta::class.java)) { "ControlMeta is not defined" }
        dataType = meta.dataType
        deviceType = meta.deviceType
    }

    abstract fun buildControlData(): Bundle
}
