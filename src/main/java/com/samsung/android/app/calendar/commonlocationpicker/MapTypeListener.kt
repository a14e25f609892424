package com.samsung.android.app.calendar.commonlocationpicker

/** Told when the person picks another map in the search bar's spinner. */
interface MapTypeListener {
    fun onMapTypeSelected(mapType: MapType)
}
