/*
 * Chooses the array of drawable names that turns a weather icon index into a resource name, based
 * on oneUiVersion and on whether a dark (nightMode) or white background is wanted. The invoke
 * operator lets callers write GetIconTable(context, version, nightMode)[icon]. Both private
 * helpers test thresholds from highest to lowest, so the first bound the version reaches wins.
 */
package com.samsung.android.weather.api.resource.helper

import android.content.Context

import com.samsung.android.calendar.R

internal object GetIconTable {
    private fun getDarkBgTable(context: Context, oneUiVersion: Int): Array<String> {
        // Example: 61000 fails the 80000 and 70000 checks and stops at 60000, which loads the
        // one_ui_6 array. Any value under 30000, including zero or a negative number, falls
        // through to one_ui_2.
        return if (oneUiVersion >= 80000) {
            context.resources.getStringArray(R.array.weather_icon_names_one_ui_8)
        } else if (oneUiVersion >= 70000) {
            context.resources.getStringArray(R.array.weather_icon_names_one_ui_7)
        } else if (oneUiVersion >= 60000) {
            context.resources.getStringArray(R.array.weather_icon_names_one_ui_6)
        } else if (oneUiVersion >= 50000) {
            context.resources.getStringArray(R.array.weather_icon_names_one_ui_5)
        } else if (oneUiVersion >= 40000) {
            context.resources.getStringArray(R.array.weather_icon_names_one_ui_4)
        } else if (oneUiVersion >= 30000) {
            context.resources.getStringArray(R.array.weather_icon_names_one_ui_3)
        } else {
            context.resources.getStringArray(R.array.weather_icon_names_one_ui_2)
        }
    }

    private fun getWhiteBgTable(context: Context, oneUiVersion: Int): Array<String> {
        return if (oneUiVersion >= 80000) {
            context.resources.getStringArray(R.array.weather_whitebg_icon_names_one_ui_8)
        } else if (oneUiVersion >= 70000) {
            context.resources.getStringArray(R.array.weather_whitebg_icon_names_one_ui_7)
        } else if (oneUiVersion >= 60000) {
            context.resources.getStringArray(R.array.weather_whitebg_icon_names_one_ui_6)
        } else if (oneUiVersion >= 50000) {
            context.resources.getStringArray(R.array.weather_whitebg_icon_names_one_ui_5)
        } else if (oneUiVersion >= 40000) {
            context.resources.getStringArray(R.array.weather_whitebg_icon_names_one_ui_4)
        } else if (oneUiVersion >= 30000) {
            // From this branch down, the white-background table loads the same arrays as the dark
            // one, so below 40000 nightMode does not change the result.
            context.resources.getStringArray(R.array.weather_icon_names_one_ui_3)
        } else {
            context.resources.getStringArray(R.array.weather_icon_names_one_ui_2)
        }
    }

    operator fun invoke(context: Context, oneUiVersion: Int, nightMode: Boolean): Array<String> {
        // nightMode true selects the dark-background table and false selects the white one.
        return if (nightMode) getDarkBgTable(context, oneUiVersion) else getWhiteBgTable(
            context,
            oneUiVersion
        )
    }
}
