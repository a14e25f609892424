/*
 * Holds an app's name, package name and key, plus separate data and command permission values.
 */
package com.samsung.android.weather.api.entity

import androidx.annotation.Keep

@Keep
data class CorpApp(
    val name: String,
    val packageName: String,
    val key: Int,
    val dataPermission: Int,
    val commandPermission: Int
)
