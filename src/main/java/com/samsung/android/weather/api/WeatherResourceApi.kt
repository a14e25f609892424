/*
 * Loads weather icon drawables from the package named by the context's resourcePackage, and
 * formats temperature text. Both icon methods return null unless the context is supported and its
 * allowed state is AuthState.ALLOWED. They then pick an array of icon names, get that package's
 * Resources from the PackageManager, look up the name at index icon as a drawable, and load it
 * with the optional theme. runCatching catches any exception, logs it and returns null.
 */
package com.samsung.android.weather.api

import Dj.getAllowedState
import Lj.AuthState
import Mj.getIconNamesArray
import Mj.isSupported
import Mj.resourcePackage
import N2.LogUtil
import Jm.StringFormatter
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.annotation.Keep
import bj.R
import kotlin.math.abs

@Keep
object WeatherResourceApi {
    private const val LOG_TAG = "WPI"
    private const val ONE_UI_7_0 = 70000
    private const val ONE_UI_6_0 = 60000

    @SuppressLint("DiscouragedApi")
    fun getIcon(context: Context, icon: Int, oneUiVersion: Int, nightMode: Boolean, theme: Resources.Theme? = null): Drawable? = runCatching {
        // These returns leave the whole function, not just the runCatching block, so these null
        // results are never logged by onFailure.
        if (!context.isSupported) return null
        if (AuthState.ALLOWED != context.getAllowedState()) {
            Log.e(LOG_TAG, "not authorized package : " + context.packageName)
            return null
        }
        val iconNames = context.getIconNamesArray(oneUiVersion, nightMode)
        val resPackage = context.resourcePackage
        val packageManager = context.packageManager
        val resources = packageManager.getResourcesForApplication(resPackage)
        // getIdentifier yields 0 for an unknown name, so getDrawable throws and the caller gets a
        // logged null.
        val resId = resources.getIdentifier(iconNames[icon], "drawable", resPackage)
        resources.getDrawable(resId, theme)
    }.onFailure {
        LogUtil.logError("getIcon] ", it.localizedMessage, LOG_TAG)
    }.getOrNull()

    @SuppressLint("DiscouragedApi")
    fun getMonoIcon(context: Context, icon: Int, oneUiVersion: Int, theme: Resources.Theme? = null): Drawable? = runCatching {
        if (!context.isSupported) return null
        if (AuthState.ALLOWED != context.getAllowedState()) {
            Log.e(LOG_TAG, "not authorized package : " + context.packageName)
            return null
        }
        val resPackage = context.resourcePackage
        // For example, oneUiVersion 65000 picks the one_ui_6 array. Below 60000 the array is
        // empty, so iconNames[icon] throws and the method returns null.
        val iconNames = if (oneUiVersion >= ONE_UI_7_0) {
            context.resources.getStringArray(R.array.weather_mono_icon_names_one_ui_7_8)
        } else if (oneUiVersion >= ONE_UI_6_0) {
            context.resources.getStringArray(R.array.weather_mono_icon_names_one_ui_6)
        } else {
            // No mono icons before One UI 6.
            emptyArray()
        }
        val packageManager = context.packageManager
        val resources: Resources = packageManager.getResourcesForApplication(resPackage)
        val resId = resources.getIdentifier(iconNames[icon], "drawable", resPackage)
        resources.getDrawable(resId, theme)
    }.onFailure {
        LogUtil.logError("getMonoIcon] ", it.localizedMessage, LOG_TAG)
    }.getOrNull()

    /**
     * 999 gives "--". A negative temp picks pd_minus_temp and the absolute value is passed, so -5
     * is formatted as 5.
     */
    fun getTempPhrase(context: Context, temp: Int): String = when (temp) {
        999 -> "--"
        else -> {
            val intText = if (temp < 0) R.string.pd_minus_temp else R.string.pd_temp
            StringFormatter.format(context.getString(intText), abs(temp))
        }
    }

    /**
     * The signed temp is passed unchanged. tempScale 1 selects temp_f_m and any other value
     * selects temp_f_c.
     */
    fun getTempPhraseOpt(context: Context, tempScale: Int, temp: Int): String = when (temp) {
        999 -> "--"
        else -> {
            val intText = if (1 == tempScale) R.string.temp_f_m else R.string.temp_f_c
            StringFormatter.format(context.getString(intText), temp)
        }
    }
}
