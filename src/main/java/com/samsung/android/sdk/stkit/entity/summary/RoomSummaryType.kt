/*
 * Lists the room summary kinds and maps a name to one, falling back to Unknown.
 */
package com.samsung.android.sdk.stkit.entity.summary

enum class RoomSummaryType {
    Blinds, Lights, IndoorTemperature, IndoorHumidity, IndoorAirQuality, Unknown;

    companion object {
        /**
         * The match ignores case, so "lights" gives Lights and an unmatched name such as "fan"
         * gives Unknown.
         */
        fun fromName(name: String) =
            RoomSummaryType.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
                ?: Unknown
    }
}
