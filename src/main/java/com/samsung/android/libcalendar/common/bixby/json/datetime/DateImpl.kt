/*
 * Holds a plain year, month and day for the Date interface; @Keep stops shrinking from removing or
 * renaming it.
 */
package com.samsung.android.libcalendar.common.bixby.json.datetime

import androidx.annotation.Keep
import date.Date

@Keep
internal class DateImpl(
    override val year: Int,
    override val month: Int,
    override val day: Int
) : Date {
    override fun toString(): String {
        return "(" + this.year + "/" + this.month + "/" + this.day + ")"
    }
}
