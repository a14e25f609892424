/*
 * Builds commands for a light through chained calls that return this object. It adds a clamped
 * color temperature on top of the inherited level support.
 */
package com.samsung.android.sdk.stkit.entity.control.others

import com.samsung.android.sdk.stkit.entity.control.ControlMeta
import com.samsung.android.sdk.stkit.entity.control.DataType
import com.samsung.android.sdk.stkit.entity.control.DeviceType
import com.samsung.android.sdk.stkit.entity.control.LevelSupporter

@ControlMeta(dataType = DataType.Device, deviceType = DeviceType.Light)
class LightControl private constructor(deviceId: String) : LevelSupporter(deviceId) {

    companion object {

        @JvmStatic
        fun makeNew(deviceId: String): LightControl {
            return LightControl(deviceId)
        }
    }

    fun setColorTemperature(temperature: Int): LightControl {

        val temperatureConstraint = 3000
        // Clamps to 3000..6000, so 2500 becomes 3000, 7000 becomes 6000 and 4500 passes through
        // unchanged.
        val range = minOf(maxOf(temperature, temperatureConstraint), 6000)
        addControlCommandAndArgument("ColorTemperature", "SetColorTemperature", "Temperature", range.toString())

        return this
    }

    override fun setLevel(level: Int): LightControl {
        // Narrows the inherited result so chained calls keep the light-specific methods.
        return super.setLevel(level) as LightControl
    }

}
