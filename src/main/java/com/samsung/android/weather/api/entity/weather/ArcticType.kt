/*
 * Three states; NORMAL has ordinal 0, WHITE_NIGHT 1 and POLAR_NIGHT 2.
 */
package com.samsung.android.weather.api.entity.weather

import androidx.annotation.Keep

@Keep
enum class ArcticType {
    NORMAL,
    WHITE_NIGHT,
    POLAR_NIGHT
}
