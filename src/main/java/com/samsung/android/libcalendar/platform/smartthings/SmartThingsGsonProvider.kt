package com.samsung.android.libcalendar.platform.smartthings

import com.google.gson.Gson

/** The one Gson that reads the smart-home alert configuration JSON. */
object SmartThingsGsonProvider {
    @JvmField
    val gson: Gson = Gson()
}
