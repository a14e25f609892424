/*
 * Describes a logo that is either text or a drawable image, with an optional provider and url.
 * Every field defaults to null.
 */
package com.samsung.android.weather.api.entity.content

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class WeatherLogo(
    val source: Source? = null,
    val provider: String? = null,
    val url: String? = null
) {
    /**
     * Being sealed, a when over Source can cover Text and Image without an else branch.
     */
    @Keep
    sealed class Source {
        @Keep
        data class Text(val name: String) : Source()

        @Keep
        data class Image(val image: Drawable?) : Source()
    }
}
