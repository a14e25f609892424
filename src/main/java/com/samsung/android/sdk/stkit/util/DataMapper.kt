package com.samsung.android.sdk.stkit.util

import android.os.Bundle
import com.samsung.android.sdk.stkit.entity.vo.Device
import com.samsung.android.sdk.stkit.entity.vo.Routine
import com.samsung.android.sdk.stkit.entity.vo.User

/** Turns what the platform answers (maps of text, bundles) into the kit's values. */
internal object DataMapper {
    fun toDevice(map: Map<String, String>) = Device(
        id = map["device_id"] ?: "",
        name = map["device_name"] ?: "",
        type = map["device_type"] ?: "",
        roomName = map["room_name"] ?: ""
    )

    /** A status answer: the device's id and the status values, kept as given. */
    fun toDeviceStatus(map: Map<String, String>) = toDevice(map).also { it.statusMap = map }

    /** A scene has a "scene_id", an automation an "automation_id". */
    fun toRoutine(map: Map<String, String>): Routine {
        val automationId = map["automation_id"]
        return Routine(
            id = automationId ?: map["scene_id"] ?: "",
            name = map["name"] ?: "",
            isAutomation = automationId != null,
            iconResName = map["icon"] ?: ""
        )
    }

    fun toUser(bundle: Bundle) = User(bundle)
}
