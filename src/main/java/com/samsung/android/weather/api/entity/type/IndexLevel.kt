/*
 * Holds level codes grouped by nested annotations: air quality levels for three regions, built as
 * offsets from NONE, and moon phases as plain numbers.
 */
package com.samsung.android.weather.api.entity.type

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Keep
annotation class IndexLevel {
    @Retention(AnnotationRetention.RUNTIME)
    @Keep
    annotation class ChnAqi {
        /**
         * Since NONE is 0, each code equals its offset, so GOOD is 0 + 131 = 131, and the group
         * runs 131 to 136.
         */
        companion object {
            const val GOOD = IndexLevel.NONE + 131
            const val NORMAL = IndexLevel.NONE + 132
            const val UNHEALTHY_FOR_SENSITIVE = IndexLevel.NONE + 133
            const val UNHEALTHY = IndexLevel.NONE + 134
            const val VERY_UNHEALTHY = IndexLevel.NONE + 135
            const val HAZARDOUS = IndexLevel.NONE + 136
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    @Keep
    annotation class KorAqi {
        /**
         * The values are not in source order: GOOD is 125 and NORMAL is 124, and 123 is unused.
         */
        companion object {
            const val VERY_BAD = IndexLevel.NONE + 121
            const val BAD = IndexLevel.NONE + 122
            const val GOOD = IndexLevel.NONE + 125
            const val NORMAL = IndexLevel.NONE + 124
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    @Keep
    annotation class MOON {
        /**
         * These codes run 1 to 8 and are not added to NONE, so changing NONE would shift the air
         * quality codes but leave these unchanged.
         */
        companion object {
            const val NEW_MOON = 1
            const val WAXING_CRESCENT = 2
            const val FIRST_QUARTER = 3
            const val WAXING_GIBBOUS = 4
            const val FULL_MOON = 5
            const val WANING_GIBBOUS = 6
            const val LAST_QUARTER = 7
            const val WANING_CRESCENT = 8
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    @Keep
    annotation class JpnAqi {
        /**
         * This group uses 191 to 193, which is separate from the 121 and 131 ranges above.
         */
        companion object {
            const val LITTLE = IndexLevel.NONE + 191
            const val MUCH = IndexLevel.NONE + 192
            const val VERY_MUCH = IndexLevel.NONE + 193
        }
    }

    companion object {
        /**
         * This is the base for every air quality code, and it is also the default level in
         * BaseIndex.
         */
        const val NONE = 0
    }
}
