package com.samsung.android.app.calendar.commonlocationpicker

/** Told when the location box's current-location button is pressed. */
interface PickerBoxListener {
    fun onCurrentLocationClicked()
}
