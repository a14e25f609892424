package com.samsung.android.sdk.stkit.entity.control

import android.os.Bundle
import com.samsung.android.sdk.stkit.entity.ConfigurationUIMode

/**
 * Runs a stored configuration (what the configuration UI returned) on the platform; [mode] is
 * the group it belongs to, sent as "group_id" (ordinal + 1).
 */
@ControlMeta(dataType = DataType.Configuration)
class ConfigurationControl private constructor(val configurationData: String, val mode: ConfigurationUIMode?) : BaseControl() {

    override fun buildControlData(): Bundle {
        val bundle = Bundle()
        bundle.putString("value", configurationData)
        bundle.putString("group_id", ((mode?.ordinal ?: 0) + 1).toString())
        return bundle
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun makeNew(configurationData: String, mode: ConfigurationUIMode? = null) = ConfigurationControl(configurationData, mode)
    }
}
