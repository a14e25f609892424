package com.samsung.android.sdk.stkit.entity.control

/** The kind of thing a control commands; its name is sent as "device_type". */
enum class DeviceType {
    None, AirConditioner, AirPurifier, Blind, Light, Projector, RobotCleaner, SmartLock, SmartPlug,
    Speaker, Switch, Television, Scene, Automation
}
