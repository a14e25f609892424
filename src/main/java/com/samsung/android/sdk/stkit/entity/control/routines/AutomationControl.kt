/*
 * Builds the control payload that enables or disables one automation. makeNew is the only way in:
 * it stores the id in an Automation holder, and enable and disable set that holder's action.
 * buildControlData then turns the holder into JSON and puts it, with the device type name, into a
 * fresh Bundle.
 */
package com.samsung.android.sdk.stkit.entity.control.routines

import android.os.Bundle
import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.samsung.android.sdk.stkit.entity.control.BaseControl
import com.samsung.android.sdk.stkit.entity.control.ControlMeta
import com.samsung.android.sdk.stkit.entity.control.DataType
import com.samsung.android.sdk.stkit.entity.control.DeviceType

/**
 * Represents an [BaseControl] for controlling an automation
 *
 * @constructor Creates a new instance via provided [automationId]
 */
@ControlMeta(dataType = DataType.Automation, deviceType = DeviceType.Automation)
class AutomationControl private constructor(automationId: String) : BaseControl() {

    private val automation = Automation()

    init {
        automation.automationId = automationId
    }

    /**
     * Enables the automation
     */
    fun enable() {
        // Each call replaces the previous action, so the last of enable or disable before building
        // wins.
        automation.userAction = ENABLE
    }

    /**
     * Disables the automation
     */
    fun disable() {
        automation.userAction = DISABLE
    }

    override fun buildControlData(): Bundle {
        val bundle = makeNewBundle()
        // Serialized when building, so the JSON has the form
        // {"automationId":"…","userAction":"enable"} as set at that moment; an action left unset
        // stays enable.
        bundle.putString("value", GsonBuilder().create().toJson(automation))
        bundle.putString("device_type", deviceType.name)
        return bundle
    }

    /**
     * Keep leaves this class in shrunk builds, and SerializedName fixes its two JSON keys even if
     * fields are renamed.
     */
    @Keep
    class Automation {

        @SerializedName("automationId")
        var automationId: String? = null

        @SerializedName("userAction")
        var userAction: String = ENABLE

    }

    companion object {
        private const val ENABLE = "enable"
        private const val DISABLE = "disable"

        @JvmStatic
        fun makeNew(automationId: String): AutomationControl {
            return AutomationControl(automationId = automationId)
        }
    }

    internal fun makeNewBundle(): Bundle {
        return Bundle()
    }
}
