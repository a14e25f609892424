// Stands in for the maker's framework field Build.VERSION.SEM_INT (its platform version number),
// which the stock Android framework does not have.
package com.samsung.android.app.calendar.activity

import android.os.SemSystemProperties

object SemBuild {
    object VERSION {
        /** The maker's platform version from its system property; 0 on a stock framework. */
        @JvmField
        val SEM_INT: Int = SemSystemProperties.get("ro.build.version.sem", "0").toIntOrNull() ?: 0
    }
}
