/*
 * Mutable settings record whose fields have defaults except units, so every caller must supply a
 * WeatherUnits.
 */
package com.samsung.android.weather.api.entity.settings

import androidx.annotation.Keep
import com.samsung.android.weather.api.unit.WeatherUnits

/**
 * Integer fields default to -1, activeCp to an empty string and favoriteKey to null; any field can
 * be reassigned later.
 */
@Keep
data class Setting(
    var ucl: Int = -1,
    var favoriteKey: String? = null,
    var activeCp: String = "",
    var supportAutoRefresh: Int = -1,
    var autoRefreshInterval: Int = -1,
    var successOnLocation: Int = -1,
    var locationAuthority: Int = -1,
    var permissionNotice: Int = -1,
    var networkCharges: Int = -1,
    var units: WeatherUnits
)
