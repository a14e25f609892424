package com.samsung.android.weather.api.entity.weather

import androidx.annotation.Keep

/** The temperature scale the weather app shows. */
@Keep
enum class TempUnit(val value: Int) {
    CELSIUS(0),
    FAHRENHEIT(1);

    companion object {
        fun of(value: Int): TempUnit = if (value == FAHRENHEIT.value) FAHRENHEIT else CELSIUS
    }
}
