package com.google.android.gms.internal.auth

import android.content.Context
import android.util.Log

import com.samsung.android.app.calendar.commonlocationpicker.MapType

/** The app's map models: create makes the model of the chosen map. */
object MapModels {
    @JvmStatic
    fun create(context: Context, mapType: MapType): MapModel = MapModel(context.applicationContext, mapType)

    /** A map's model: the map kind; initialize() prepares it (the map view itself is drawn by its SDK). */
    class MapModel(val context: Context, val mapType: MapType) {
        var initialized = false
            private set

        fun initialize() {
            initialized = true
            Log.i("[LocationPicker] MapModel", "initialized for $mapType")
        }
    }
}
