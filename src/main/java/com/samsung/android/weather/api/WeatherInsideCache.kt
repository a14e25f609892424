/*
 * Caches this app's data and command permission levels, read from the corp-app record that matches
 * its own package name. Call init or update before reading them.
 */
package com.samsung.android.weather.api

import Mj.WeatherHelper

import android.content.Context

import androidx.annotation.Keep

@Keep
object WeatherInsideCache {
    var dataLevel = 0
        private set
    var commandLevel = 0
        private set

    fun init(context: Context): Boolean {
        update(context)
        return true
    }

    fun update(context: Context): Boolean {
        // When no matching record exists, both levels are set to 0.
        dataLevel = WeatherHelper.getCorpApp(context, context.packageName)?.dataPermission ?: 0
        commandLevel = WeatherHelper.getCorpApp(context, context.packageName)?.commandPermission ?: 0
        return true
    }
}
