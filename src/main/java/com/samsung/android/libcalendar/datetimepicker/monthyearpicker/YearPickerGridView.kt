/*
 * Supplies the text, description, time and state of each cell in a year grid, where position is an
 * offset from baseYear. For example, position 5 with baseYear 2001 is year 2006. Cells are enabled
 * only for years 1902 through DateLimits.maxYear. A cell is selected when selectedTime's year
 * equals baseYear plus position.
 */
package com.samsung.android.libcalendar.datetimepicker.monthyearpicker

import android.content.Context
import android.util.AttributeSet

import limits.DateLimits

import picker.PickerGridView

import text.NumberText

import time.ZonedTime

import util.AppTrace

class YearPickerGridView(context: Context?, attrs: AttributeSet?) : PickerGridView(context, attrs) {

    override fun getItemDescription(context: Context, position: Int): String {
        return AppTrace.getYearString(context, baseYear + position)
    }

    override fun getItemText(position: Int): String {
        return NumberText.format(baseYear + position)
    }

    override fun getItemTime(zoomRate: Int): ZonedTime {
        val t = selectedTime.copy()
        t.setYear(baseYear + zoomRate)
        return t
    }

    override fun isItemEnabled(position: Int): Boolean {
        val year = baseYear + position

        return year >= 1902 && year <= DateLimits.maxYear
    }

    override fun isItemSelected(position: Int): Boolean {
        return selectedTime.getYear() == (baseYear + position)
    }
}
