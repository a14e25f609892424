package com.samsung.android.weather.api.unit

import androidx.annotation.Keep

/**
 * An air-quality index scale: its name and the upper bounds of its levels (last level open-ended).
 */
@Keep
sealed class AQIC(val name: String, val levelBounds: IntArray) {
    /** The level (1-based) of [value] on this scale; 0 when the scale has no levels. */
    fun levelOf(value: Int): Int {
        if (levelBounds.isEmpty()) return 0
        val index = levelBounds.indexOfFirst { value <= it }
        return if (index < 0) levelBounds.size + 1 else index + 1
    }

    class NONE : AQIC("NONE", intArrayOf())
    class CAI : AQIC("CAI", intArrayOf(50, 100, 250))
    class ATMO : AQIC("ATMO", intArrayOf(2, 4, 7, 9))
    class CAQI : AQIC("CAQI", intArrayOf(25, 50, 75, 100))
    class DAQI : AQIC("DAQI", intArrayOf(3, 6, 9))
    class EPA : AQIC("EPA", intArrayOf(50, 100, 150, 200, 300))
    class HJ6332012 : AQIC("HJ6332012", intArrayOf(50, 100, 150, 200, 300))
    class IMECA : AQIC("IMECA", intArrayOf(50, 100, 150, 200))
    class NAQI : AQIC("NAQI", intArrayOf(50, 100, 200, 300, 400))
    class UBA : AQIC("UBA", intArrayOf(19, 32, 49, 99))
}
