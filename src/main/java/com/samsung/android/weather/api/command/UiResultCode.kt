/*
 * Result codes for launch commands: 0 means the activity started, and each negative value names a
 * distinct failure.
 */
package com.samsung.android.weather.api.command

import androidx.annotation.Keep

@Keep
object UiResultCode {
    const val NOT_ALLOWED = -1
    const val START_ACTIVITY_ERROR_PROFILE = -2
    const val START_ACTIVITY_ERROR_NO_TARGET = -3
    const val START_ACTIVITY_ERROR_UNKNOWN = -4
    const val NO_WEATHER_APP = -5

    const val START_ACTIVITY_OK = 0
}
