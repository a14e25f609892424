/*
 * Pages through years in blocks of 12, one block per page, and remembers where the chosen year
 * sits in its block. setInitialTime and setCurrentItemFromYear store that offset in
 * diffFromStartYear. getCurrentYear adds the offset to the current page's first year and clamps
 * the sum to 1902..DateLimits.maxYear, so moving between pages keeps the same position in the
 * block.
 */
package com.samsung.android.libcalendar.datetimepicker.monthyearpicker

import android.content.Context
import android.util.AttributeSet

import com.bumptech.glide.d_2

import date.DateItem

import limits.DateLimits

import picker.PickerPager

import pickerconfig.PickerMode
import pickerconfig.YearGridRange

import pickerres.Layouts

import time.ZonedTime

class YearPickerPager(context: Context, attrs: AttributeSet?) : PickerPager(context, attrs) {

    private var diffFromStartYear = 0

    init {
        pickerType = PickerMode.YEAR
    }

    override fun pageToYear(page: Int) = getYearOfPage(page)

    override fun getChildViewLayoutId(): Int = Layouts.year_picker_recycler_view

    override fun getCurrentYear(): Int = (getYearOfPage(currentItem) + diffFromStartYear)
            .let { if (it < 1902) 1902
            else if (it > DateLimits.maxYear) DateLimits.maxYear
            else it }

    override fun getPageCount() = YearPickerPager.pageCount

    override fun setCurrentItemFromYear(year: Int) {
        setDiffFromStartYear(year)
        setCurrentPage(if (d_2.isRtl()) (YearGridRange.lastYear - year) / 12
        else (year - 1893) / 12, false)
    }

    override fun setInitialTime(initialTime: DateItem) {
        super.setInitialTime(initialTime)
        // initialTime must be a ZonedTime, or this cast throws ClassCastException.
        val yearFromPage = ((initialTime as ZonedTime).getYear())
        setDiffFromStartYear(yearFromPage)
    }

    private fun setDiffFromStartYear(year: Int) {
        val startYear = getYearOfPage(if (d_2.isRtl()) {
            (YearGridRange.lastYear - year) / 12
        } else {
            (year - 1893) / 12
        })
        diffFromStartYear = year - startYear
        // Example: 2006 gives page (2006 - 1893) / 12 = 9, which starts at 2001, so the offset is
        // 5. Below 1893, integer division rounds toward zero. So 1890 maps to page 0 starting at
        // 1893, the offset is -3, and it is reset to 0.
        if (diffFromStartYear < 0 || diffFromStartYear > 11) {
            diffFromStartYear = 0
        }
    }


    companion object {
        val pageCount = (YearGridRange.lastYear - 1892) / 12

        /**
         * In the ascending layout, page p starts at 1893 + 12p, so page 9 starts at 2001. When
         * d_2.isRtl() is true, page 0 covers lastYear - 11 to lastYear and later pages count down.
         */
        fun getYearOfPage(page: Int) = if (d_2.isRtl()) {
            YearGridRange.lastYear - (page * 12) - 11
        } else {
            1893 + (page * 12)
        }
    }
}
