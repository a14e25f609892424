/*
 * Builds commands for a blind through chained calls that each return this object. Opening and
 * closing add a WindowShade command. Setting a level first drops any pending WindowShade command,
 * so a level request is not sent alongside an open or close.
 */
package com.samsung.android.sdk.stkit.entity.control.others

import com.samsung.android.sdk.stkit.entity.control.ControlMeta
import com.samsung.android.sdk.stkit.entity.control.DataType
import com.samsung.android.sdk.stkit.entity.control.DeviceType
import com.samsung.android.sdk.stkit.entity.control.LevelSupporter

@ControlMeta(dataType = DataType.Device, deviceType = DeviceType.Blind)
class BlindControl private constructor(deviceId: String) : LevelSupporter(deviceId) {

    companion object {

        private const val WINDOW_SHADE = "WindowShade"

        @JvmStatic
        fun makeNew(deviceId: String): BlindControl {
            return BlindControl(deviceId)
        }

    }

    fun closeBlind(): BlindControl {
        addControlCommand(WINDOW_SHADE, "Close", true)
        return this
    }

    fun openBlind(): BlindControl {
        addControlCommand(WINDOW_SHADE, "Open", true)
        return this
    }

    override fun setLevel(level: Int): BlindControl {
        removeControlCommand(WINDOW_SHADE)
        // The cast only succeeds if the inherited method returns this object.
        return super.setLevel(level) as BlindControl
    }

}
