package com.samsung.android.weather.api.resource

import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
interface IWeatherResourceApi {
	/**
	 * icon(int) -> list of path
	 */
	fun getPathFromIcon(context: Context, icon: Int, oneUiVersion: Int, nightMode: Boolean): List<Path>

	/**
	 * icon(int) -> combined path
	 */
	fun getCombinedPathFromIcon(context: Context, icon: Int, oneUiVersion: Int, nightMode: Boolean): Path?

	/**
	 * icon(int) -> drawable
	 */
	fun getIcon(context: Context, icon: Int, oneUiVersion: Int, nightMode: Boolean, theme: Resources.Theme?=null): Drawable?

	/**
	 * icon(int) -> list of path
	 */
	fun getPathFromSolidIcon(context: Context, icon: Int, oneUiVersion: Int): List<Path>

	/**
	 * icon(int) -> combined path
	 */
	fun getCombinedPathFromSolidIcon(context: Context, icon: Int, oneUiVersion: Int): Path?

	/**
	 * icon(int) -> drawable
	 */
	fun getSolidIcon(context: Context, icon: Int, oneUiVersion: Int, theme: Resources.Theme?=null): Drawable?

	/**
	 * icon(int) -> list of path
	 */
	fun getPathFromMonoIcon(context: Context, icon: Int, oneUiVersion: Int): List<Path>

	/**
	 * icon(int) -> combined path
	 */
	fun getCombinedPathFromMonoIcon(context: Context, icon: Int, oneUiVersion: Int): Path?

	/**
	 * icon(int) -> drawable
	 */
	fun getMonoIcon(context: Context, icon: Int, oneUiVersion: Int, theme: Resources.Theme?=null): Drawable?

	/**
	 * temperature(int) -> localized string
	 */
	fun getTempPhrase(context: Context, temp: Int): String

	/**
	 * temperature(int) -> optimized length localized string
	 */
	fun getTempPhraseOpt(context: Context, tempScale: Int, temp: Int): String
}
