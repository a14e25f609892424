// Stands in for the maker's framework fields Build.VERSION.SEM_INT and SEM_PLATFORM_INT (its platform version numbers),
// which the stock Android framework does not have.
package com.samsung.android.app.calendar.activity

import android.os.SemSystemProperties

object SemBuild {
    object VERSION {
        /** The maker's platform version from its system property; 0 on a stock framework. */
        @JvmField
        val SEM_INT: Int = SemSystemProperties.get("ro.build.version.sem", "0").toIntOrNull() ?: 0

        /** The maker's UI platform version (e.g. 160000) from its system property; 0 on a stock framework. */
        @JvmField
        val SEM_PLATFORM_INT: Int = SemSystemProperties.get("ro.build.version.sep", "0").toIntOrNull() ?: 0
    }
}
