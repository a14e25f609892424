package com.samsung.android.sdk.stkit.entity.vo

/** A device of the platform, with its last known status (capability attribute to value). */
data class Device(
    val id: String,
    val name: String = "",
    val type: String = "",
    val roomName: String = "",
    var statusMap: Map<String, String> = emptyMap()
) {
    /** True when the status holds the same values as [status] (the id and type keys aside). */
    fun hasSameStatus(status: Map<String, String>): Boolean =
        statusMap.filterKeys { it !in IDENTITY_KEYS } == status.filterKeys { it !in IDENTITY_KEYS }

    companion object {
        private val IDENTITY_KEYS = setOf("device_id", "device_name", "device_type", "room_name")
    }
}
