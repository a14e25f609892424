/*
 * Holds fill settings (color, flood-fill tolerance and fill type), copyable through a second
 * constructor and compared by value on those three fields.
 */
package com.samsung.android.sdk.pen

import android.graphics.Color

class SpenSettingFillColorInfo() {

    companion object {
        const val FILL_TYPE_SOLID = 0x00
    }

    var fillColor = Color.BLACK
    var floodFillTolerance = 0x33
    var fillType = FILL_TYPE_SOLID

    constructor(info: SpenSettingFillColorInfo) : this() {
        fillType = info.fillType
        fillColor = info.fillColor
        floodFillTolerance = info.floodFillTolerance
    }

    override fun equals(other: Any?): Boolean {
        // Null or any other type is never equal.
        if (other !is SpenSettingFillColorInfo) {
            return false
        }
        // Equal only when color, type and tolerance all match.
        return fillColor == other.fillColor && fillType == other.fillType && floodFillTolerance == other.floodFillTolerance
    }
}
