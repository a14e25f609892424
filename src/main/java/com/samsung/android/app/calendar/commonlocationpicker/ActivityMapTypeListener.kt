package com.samsung.android.app.calendar.commonlocationpicker

import android.util.Log

import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity

/** The picker screen's answer to a map chosen in the spinner: the view model keeps it and saves it. */
class ActivityMapTypeListener(@JvmField val activity: LocationActivity) : MapTypeListener {
    override fun onMapTypeSelected(mapType: MapType) {
        val model = activity.viewModel
        if (model.mapType == mapType) {
            return
        }
        Log.i("[LocationPicker] MapType", "changed to $mapType")
        model.mapType = mapType
        model.settings.save(mapType.name, "location_map_type")
    }
}
