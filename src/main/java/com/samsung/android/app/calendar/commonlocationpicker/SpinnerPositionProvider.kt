package com.samsung.android.app.calendar.commonlocationpicker

/** A spinner's chosen position. */
interface SpinnerPositionProvider {
    fun getSelectedPosition(): Int?
}
