/*
 * Provides the weather app's icons as drawables or vector paths, and formats temperatures with
 * this app's own strings. Each icon method first checks that the weather package is present and
 * passes VerifySignature. It then resolves the resource id through the helper tables and loads the
 * resource from that package's Resources. runCatching catches exceptions, which are logged through
 * AlertLogger and turned into null or an empty list. A failed precondition returns the same value
 * without logging.
 */
package com.samsung.android.weather.api.resource.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import com.samsung.android.weather.api.resource.IWeatherResourceApi
import com.samsung.android.weather.api.resource.LOG_TAG
import com.samsung.android.calendar.R
import com.samsung.android.weather.api.resource.TempUnit
import com.samsung.android.weather.api.resource.helper.combinedPathFromVector
import com.samsung.android.weather.api.resource.helper.getIconResourceId
import com.samsung.android.weather.api.resource.helper.getMonoIconResourceId
import com.samsung.android.weather.api.resource.helper.getSolidIconResourceId
import com.samsung.android.weather.api.resource.helper.getWeatherResource
import com.samsung.android.weather.api.resource.helper.pathsFromVectorResource
import com.samsung.android.weather.api.resource.security.VerifySignature
import com.samsung.android.weather.api.resource.usecase.HasWeatherApp

import kotlin.math.abs

import fu.AlertLogger

@Keep
object ResourceApiImpl : IWeatherResourceApi {
    /**
     * 1. weather 앱이 있는가?
     * 2. weather 앱이 신뢰할 만한가?
     */
    private fun checkPrecondition(context: Context): Boolean {
        // Checked first, so signature verification runs only when the weather app exists; both
        // checks must pass before any icon lookup.
        if (!HasWeatherApp(context)) {
            return false
        }
        if (!VerifySignature(context)) {
            return false
        }
        return true
    }

    /**
     * Below oneUiVersion 70000 the solid table is empty, so the index lookup throws and this
     * method logs the error and returns null.
     */
    override fun getSolidIcon(
        context: Context,
        icon: Int,
        oneUiVersion: Int,
        theme: Resources.Theme?,
    ): Drawable? = runCatching {
        if (checkPrecondition(context)) {
            // getWeatherResource runs here and again as the default argument of
            // getSolidIconResourceId. An id of 0 from an unknown name makes getDrawable throw
            // Resources.NotFoundException, which also ends as null.
            context.getWeatherResource().run {
                getDrawable(context.getSolidIconResourceId(icon, oneUiVersion), theme)
            }
        } else {
            null
        }
    }
        .onFailure {
            AlertLogger.log("getSolidIcon] ", it.localizedMessage, LOG_TAG)
        }
        .getOrNull()

    /**
     * Returns null for any oneUiVersion below 60000, where the mono table is empty.
     */
    override fun getMonoIcon(
        context: Context,
        icon: Int,
        oneUiVersion: Int,
        theme: Resources.Theme?,
    ): Drawable? = runCatching {
        if (checkPrecondition(context)) {
            context.getWeatherResource().run {
                getDrawable(context.getMonoIconResourceId(icon, oneUiVersion), theme)
            }
        } else {
            null
        }
    }
        .onFailure {
            AlertLogger.log("getMonoIcon] ", it.localizedMessage, LOG_TAG)
        }
        .getOrNull()

    /**
     * 관련된 리소스를 호출한다.
     */
    override fun getCombinedPathFromSolidIcon(
        context: Context,
        icon: Int,
        oneUiVersion: Int,
    ) = runCatching {
        // Resolves the solid id and merges its vector paths. If the XML fails part way through,
        // the result still holds the paths read before the error, because pathsFromVectorResource
        // handles that error itself.
        if (checkPrecondition(context)) {
            context.combinedPathFromVector(context.getSolidIconResourceId(icon, oneUiVersion))
        } else {
            null
        }
    }
        .onFailure {
            AlertLogger.log("getCombinedPathFromSolidIcon] ", it.localizedMessage, LOG_TAG)
        }
        .getOrNull()

    override fun getCombinedPathFromMonoIcon(context: Context, icon: Int, oneUiVersion: Int): Path? = runCatching {
        if (checkPrecondition(context)) {
            context.combinedPathFromVector(context.getMonoIconResourceId(icon, oneUiVersion))
        } else {
            null
        }
    }
        .onFailure {
            AlertLogger.log("getCombinedPathFromMonoIcon] ", it.localizedMessage, LOG_TAG)
        }
        .getOrNull()

    /**
     * @param icon weather icon id
     */
    @SuppressLint("DiscouragedApi")
    override fun getIcon(context: Context, icon: Int, oneUiVersion: Int, nightMode: Boolean, theme: Resources.Theme?): Drawable? =
        runCatching {
            // The dark and white tables exist for every oneUiVersion, so an out-of-range error
            // here comes only from an icon index past the end of the table.
            if (checkPrecondition(context)) {
                val drawable = context.run {
                    val resourceId = getIconResourceId(icon, oneUiVersion, nightMode)
                    getWeatherResource().getDrawable(resourceId, theme)
                }
                drawable
            } else {
                null
            }
        }
            .onFailure { throwable ->
                AlertLogger.log("getIcon] ", throwable.localizedMessage, LOG_TAG)
            }
            .getOrNull()

    override fun getCombinedPathFromIcon(context: Context, icon: Int, oneUiVersion: Int, nightMode: Boolean) = runCatching {
        if (checkPrecondition(context)) {
            context.combinedPathFromVector(context.getIconResourceId(icon, oneUiVersion, nightMode))
        } else {
            null
        }
    }
        .onFailure {
            AlertLogger.log("getCombinedPathFromIcon] ", it.localizedMessage, LOG_TAG)
        }
        .getOrNull()

    /**
     * Needs no weather app and no precondition, because it uses this app's strings. Example: -5
     * selects pd_minus_temp and formats 5, so the sign comes from the string. 999 returns "--"
     * instead.
     */
    override fun getTempPhrase(context: Context, temp: Int): String {
        return if (temp != ABNORMAL_TEMP) {
            context
                .getString(if (temp < 0) R.string.pd_minus_temp else R.string.pd_temp)
                .format(abs(temp))
        } else {
            ABNORMAL_VALUE
        }
    }

    /**
     * Unlike getTempPhrase, this formats the signed temp as it is. A tempScale equal to
     * TempUnit.CELSIUS.value selects temp_f_m, and any other value selects temp_f_c. 999 returns
     * "--" whatever the scale.
     */
    override fun getTempPhraseOpt(context: Context, tempScale: Int, temp: Int): String {
        return if (temp != ABNORMAL_TEMP) {
            context
                .run {
                    getString(
                        if (TempUnit.CELSIUS.value == tempScale) R.string.temp_f_m else R.string.temp_f_c
                    )
                }
                .format(temp)
        } else {
            ABNORMAL_VALUE
        }
    }

    /**
     * Returns the separate paths rather than one merged Path. An empty list can mean the
     * precondition failed, the lookup threw, or the drawable had no usable pathData, and the
     * caller cannot tell which.
     */
    override fun getPathFromMonoIcon(context: Context, icon: Int, oneUiVersion: Int) = runCatching {
        if (checkPrecondition(context)) {
            context.pathsFromVectorResource(context.getMonoIconResourceId(icon, oneUiVersion))
        } else {
            emptyList<Path>()
        }
    }
        .onFailure {
            AlertLogger.log("getPathFromMonoIcon] ", it.localizedMessage, LOG_TAG)
        }
        .getOrDefault(emptyList())

    override fun getPathFromSolidIcon(context: Context, icon: Int, oneUiVersion: Int) = runCatching {
        if (checkPrecondition(context)) {
            context.pathsFromVectorResource(context.getSolidIconResourceId(icon, oneUiVersion))
        } else {
            emptyList<Path>()
        }
    }
        .onFailure {
            AlertLogger.log("getPathFromSolidIcon] ", it.localizedMessage, LOG_TAG)
        }
        .getOrDefault(emptyList())

    override fun getPathFromIcon(context: Context, icon: Int, oneUiVersion: Int, nightMode: Boolean) = runCatching {
        if (checkPrecondition(context)) {
            context.pathsFromVectorResource(context.getIconResourceId(icon, oneUiVersion, nightMode))
        } else {
            emptyList<Path>()
        }
    }
        .onFailure {
            AlertLogger.log("getPathFromIcon] ", it.localizedMessage, LOG_TAG)
        }
        .getOrDefault(emptyList())
}
