package com.samsung.android.weather.api.resource

import android.content.Context

/** The package of the weather app whose resources and signature are used (the watch's on a watch). */
fun getWeatherPackageName(context: Context): String = context.getWeatherPackageName()
