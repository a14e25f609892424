package com.samsung.android.sdk.pen.setting.colorpalette

import android.content.Context
import com.samsung.android.sdk.pen.setting.color.SpenColorPaletteData
import com.samsung.android.sdk.pen.setting.color.SpenColorPaletteUtil

object SpenPaletteUtil {
    /**
     * Gets the defined color palette information
     *
     * @return Color palette data of swatches 1~21
     */
    @JvmStatic
    fun getDefinedPaletteData(context: Context): List<SpenColorPaletteData> {
        val colorList = ArrayList<Int>()
        // Inclusive range, 21 swatches.
        for (i in 1..21) {
            colorList.add(i)
        }
        return getDefinedPaletteData(context, colorList)
    }

    /**
     * Gets the defined color palette information for the given swatch indices
     *
     * @return Color palette data of the given swatches
     */
    @JvmStatic
    fun getDefinedPaletteData(context: Context, swatchList: List<Int>): List<SpenColorPaletteData> {
        val util = SpenColorPaletteUtil(context)
        val paletteList = ArrayList<SpenColorPaletteData>()
        for (i in swatchList) {
            // One entry per requested index, in input order; duplicates repeat and an empty list
            // gives an empty result.
            val info = SpenColorPaletteData()
            info.index = i
            paletteList.add(info)
        }
        // Before this call each entry holds only its swatch index; the same list is returned
        // afterwards.
        util.getColorTables(paletteList)
        util.close()
        return paletteList
    }
}
