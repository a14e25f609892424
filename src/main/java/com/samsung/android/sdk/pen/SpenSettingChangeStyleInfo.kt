/*
 * Holds mutable pen style settings (stroke color, fill color, style type, size level and
 * blank-shape flag) as public fields, built either with defaults or as a field-by-field copy of
 * another instance.
 */
package com.samsung.android.sdk.pen

import android.graphics.Color

open class SpenSettingChangeStyleInfo() {

    companion object {
        const val STYLE_TYPE_STROKE = 0x00
        const val STYLE_TYPE_FILL = 0x01
    }

    @JvmField
    var color = Color.BLACK
    @JvmField
    var fillColor = Color.BLACK
    /**
     * Defaults to 0x00, which equals STYLE_TYPE_STROKE.
     */
    @JvmField
    var type = 0x00
    @JvmField
    var sizeLevel = 0x00
    @JvmField
    var isBlankShape = false

    constructor(info: SpenSettingChangeStyleInfo) : this() {
        type = info.type
        sizeLevel = info.sizeLevel
        color = info.color
        fillColor = info.fillColor
        isBlankShape = info.isBlankShape
    }
}
