/*
 * Exposes IWeatherResourceApi as a singleton whose every method passes its arguments unchanged to
 * ResourceApiImpl and returns that result. Each of three icon styles comes as a path list, a
 * combined path and a drawable; only the regular style takes a night-mode flag. Two temperature
 * methods return localized strings, one also taking a scale.
 */
package com.samsung.android.weather.api.resource

import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import com.samsung.android.weather.api.resource.impl.ResourceApiImpl

@Keep
object WeatherResourceApi : IWeatherResourceApi {
	/**
	 * All results, including those for unknown icons or a null theme, come from ResourceApiImpl;
	 * this object keeps no state of its own.
	 */
	private val delegate = ResourceApiImpl

	override fun getCombinedPathFromIcon(context: Context, icon: Int, oneUiVersion: Int, nightMode: Boolean): Path? =
			delegate.getCombinedPathFromIcon(context, icon, oneUiVersion, nightMode)

	override fun getPathFromIcon(context: Context, icon: Int, oneUiVersion: Int, nightMode: Boolean): List<Path> =
			delegate.getPathFromIcon(context, icon, oneUiVersion, nightMode)

	/**
	 * Overrides inherit the interface's null default for theme, so callers of this object may omit
	 * it.
	 */
	override fun getIcon(context: Context, icon: Int, oneUiVersion: Int, nightMode: Boolean, theme: Resources.Theme?): Drawable? =
			delegate.getIcon(context, icon, oneUiVersion, nightMode, theme)

	override fun getCombinedPathFromSolidIcon(context: Context, icon: Int, oneUiVersion: Int): Path? =
			delegate.getCombinedPathFromSolidIcon(context, icon, oneUiVersion)

	override fun getPathFromSolidIcon(context: Context, icon: Int, oneUiVersion: Int): List<Path> =
			delegate.getPathFromSolidIcon(context, icon, oneUiVersion)

	override fun getSolidIcon(context: Context, icon: Int, oneUiVersion: Int, theme: Resources.Theme?): Drawable? =
			delegate.getSolidIcon(context, icon, oneUiVersion, theme)

	override fun getCombinedPathFromMonoIcon(context: Context, icon: Int, oneUiVersion: Int): Path? =
			delegate.getCombinedPathFromMonoIcon(context, icon, oneUiVersion)

	override fun getPathFromMonoIcon(context: Context, icon: Int, oneUiVersion: Int): List<Path> =
			delegate.getPathFromMonoIcon(context, icon, oneUiVersion)

	override fun getMonoIcon(context: Context, icon: Int, oneUiVersion: Int, theme: Resources.Theme?): Drawable? =
			delegate.getMonoIcon(context, icon, oneUiVersion, theme)

	override fun getTempPhrase(context: Context, temp: Int): String = delegate.getTempPhrase(context, temp)

	override fun getTempPhraseOpt(context: Context, tempScale: Int, temp: Int): String = delegate.getTempPhraseOpt(context, tempScale, temp)
}
