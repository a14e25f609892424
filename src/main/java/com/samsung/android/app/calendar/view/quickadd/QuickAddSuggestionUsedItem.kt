/*
 * A suggestion title with its last-use time in milliseconds. As a data class, two items are equal
 * only when both fields match.
 */
package com.samsung.android.app.calendar.view.quickadd

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class QuickAddSuggestionUsedItem(
    val title: String,
    val lastUsedMillis: Long
) : Serializable
