/*
 * Returns the solid icon name array only when oneUiVersion is at least 70000; lower versions get
 * an empty array, so any index lookup on it fails.
 */
package com.samsung.android.weather.api.resource.helper

import android.content.Context

import com.samsung.android.calendar.R

internal object GetSolidIconTable {
    private fun getTable(context: Context, oneUiVersion: Int): Array<String> {
        return if (oneUiVersion >= 70000) {
            context.resources.getStringArray(R.array.weather_solid_icon_names_one_ui_7_8)
        } else {
            emptyArray()
        }
    }

    operator fun invoke(context: Context, oneUiVersion: Int): Array<String> {
        return getTable(context, oneUiVersion)
    }
}
