/*
 * Gives switches a control created through makeNew, since the constructor is private. Its only
 * addition to the inherited level support is a setLevel override that narrows the return type.
 */
package com.samsung.android.sdk.stkit.entity.control.others

import com.samsung.android.sdk.stkit.entity.control.ControlMeta
import com.samsung.android.sdk.stkit.entity.control.DataType
import com.samsung.android.sdk.stkit.entity.control.DeviceType
import com.samsung.android.sdk.stkit.entity.control.LevelSupporter

@ControlMeta(dataType = DataType.Device, deviceType = DeviceType.Switch)
class SwitchControl private constructor(deviceId: String) : LevelSupporter(deviceId) {

    companion object {
        @JvmStatic
        fun makeNew(deviceId: String): SwitchControl {
            return SwitchControl(deviceId)
        }
    }

    override fun setLevel(level: Int): SwitchControl {
        // The cast only succeeds if the inherited method returns this object.
        return super.setLevel(level) as SwitchControl
    }

}
