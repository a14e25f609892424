package com.samsung.android.app.calendar.commonlocationpicker

/** A page of the picker (map or list) that the search bar tells when its text was cleared. */
interface LocationPickerPage {
    fun onSearchCleared()
}
