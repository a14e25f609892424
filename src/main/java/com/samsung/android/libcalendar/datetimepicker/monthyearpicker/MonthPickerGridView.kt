/*
 * Supplies the text, description, time and state of each cell in a month grid for baseYear. The
 * position is passed to AppTrace as the month, and getItemTime sets zoomRate as the month. Every
 * cell is enabled. A cell is selected only when selectedTime matches both baseYear and that
 * position.
 */
package com.samsung.android.libcalendar.datetimepicker.monthyearpicker

import android.content.Context
import android.util.AttributeSet

import java.util.Locale

import picker.PickerGridView

import time.ZonedTime

import util.AppTrace

class MonthPickerGridView(context: Context?, attrs: AttributeSet?) : PickerGridView(context, attrs) {

    override fun getItemDescription(context: Context, position: Int): String {
        return AppTrace.getMonthString(position, 3, true)
    }

    override fun getItemText(position: Int): String {
        return AppTrace.getMonthString(position, 1, true).uppercase(Locale.getDefault())
    }

    override fun getItemTime(zoomRate: Int): ZonedTime {
        val t = selectedTime.copy()
        t.setYear(baseYear)
        t.setMonth(zoomRate)
        return t
    }

    override fun isItemEnabled(position: Int): Boolean {
        return true
    }

    override fun isItemSelected(position: Int): Boolean {
        return selectedTime.getYear() == baseYear&& selectedTime.getMonth() == position
    }
}
