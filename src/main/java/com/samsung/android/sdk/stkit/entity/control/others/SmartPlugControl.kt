/*
 * Creates controls for a smart plug through makeNew, since the constructor is private, and
 * otherwise relies on the inherited level support.
 */
package com.samsung.android.sdk.stkit.entity.control.others

import com.samsung.android.sdk.stkit.entity.control.ControlMeta
import com.samsung.android.sdk.stkit.entity.control.DataType
import com.samsung.android.sdk.stkit.entity.control.DeviceType
import com.samsung.android.sdk.stkit.entity.control.LevelSupporter

@ControlMeta(dataType = DataType.Device, deviceType = DeviceType.SmartPlug)
class SmartPlugControl private constructor(deviceId: String) : LevelSupporter(deviceId) {

    companion object {
        @JvmStatic
        fun makeNew(deviceId: String): SmartPlugControl {
            return SmartPlugControl(deviceId)
        }
    }

    override fun setLevel(level: Int): SmartPlugControl {
        // The cast narrows the return type for chaining, and it only succeeds if the inherited
        // method returns this object.
        return super.setLevel(level) as SmartPlugControl
    }

}
