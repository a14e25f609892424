package com.samsung.android.sdk.stkit.entity.control

import android.os.Bundle
import com.samsung.android.sdk.stkit.command.CustomControl

/**
 * A control of one device: capabilities with their commands and arguments, sent as the JSON
 * configuration {"deviceId":..,"capabilities":[{"capabilityType":..,"commandInfoList":[..]}]}
 * (the same form as the kit's Java [CustomControl]). By default it starts with Switch/On.
 */
@ControlMeta(dataType = DataType.Device)
open class DeviceControl @JvmOverloads constructor(val deviceId: String, runMainAction: Boolean = true) : BaseControl() {
    private var builder = CustomControl.ConfigurationBuilder(deviceId)

    init {
        if (runMainAction) {
            addControlCommand("Switch", "On", false)
        }
    }

    fun getDeviceType(): String = deviceType.name

    /** With [replaceCapability] the capability keeps only this command. */
    fun addControlCommand(capabilityType: String, commandType: String, replaceCapability: Boolean) {
        if (replaceCapability) {
            builder.removeCapability(capabilityType)
        }
        builder.addCommand(capabilityType, commandType)
    }

    fun addControlCommandAndArgument(capabilityType: String, commandType: String, argumentName: String, argumentValue: String) {
        builder.addCommandAndArgument(capabilityType, commandType, argumentName, argumentValue)
    }

    /** The command gets all the arguments of the map (in its order), replacing earlier ones. */
    fun addControlCommandAndArgumentMap(capabilityType: String, commandType: String, arguments: Map<String, String>) {
        builder.addCommand(capabilityType, commandType)
        builder.build().capabilities.first { it.capabilityType == capabilityType }
            .commandInfoList.first { it.commandType == commandType }.argumentInfo = LinkedHashMap(arguments)
    }

    fun removeControlCommand(capabilityType: String) {
        builder.removeCapability(capabilityType)
    }

    /** Drops every command given so far and sends Switch/Off alone. */
    open fun turnOff(): DeviceControl {
        builder = CustomControl.ConfigurationBuilder(deviceId)
        addControlCommand("Switch", "Off", false)
        return this
    }

    fun getConfigurationJsonString(): String = com.google.gson.GsonBuilder().create().toJson(builder.build())

    override fun buildControlData(): Bundle {
        val bundle = Bundle()
        bundle.putString("value", getConfigurationJsonString())
        bundle.putString("device_type", deviceType.name)
        return bundle
    }
}
