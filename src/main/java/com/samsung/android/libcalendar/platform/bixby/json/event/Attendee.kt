/*
 * Holds one attendee's optional name and required email; @Keep stops code shrinking from removing
 * the class.
 */
package com.samsung.android.libcalendar.platform.bixby.json.event

import androidx.annotation.Keep

@Keep
data class Attendee(
    private val name: String?,
    private val email: String,
)
