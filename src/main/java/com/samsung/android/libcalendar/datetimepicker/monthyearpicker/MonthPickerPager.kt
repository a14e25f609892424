/*
 * Converts between pager pages and years, one year per page. pageCount is maxYear minus 1901,
 * which covers 1902 through DateLimits.maxYear inclusive; if maxYear were 2100 there would be 199
 * pages. setCurrentItemFromYear inverts pageToYear in both layouts, so in the ascending layout
 * year 2000 gives page 98.
 */
package com.samsung.android.libcalendar.datetimepicker.monthyearpicker

import android.content.Context
import android.util.AttributeSet

import com.bumptech.glide.d_2

import limits.DateLimits

import picker.PickerPager

import pickerconfig.PickerMode

import pickerres.Layouts

class MonthPickerPager(context: Context, attrs: AttributeSet?) : PickerPager(context, attrs) {

    /**
     * There is one page per year. When d_2.isRtl() is true, page 0 is DateLimits.maxYear and years
     * count down. Otherwise page 0 is 1902, so page 3 is 1905.
     */
    override fun pageToYear(page: Int): Int {
        return if (d_2.isRtl()) DateLimits.maxYear - page
        else page + 1902
    }

    override fun getChildViewLayoutId(): Int {
        return Layouts.month_picker_recycler_view
    }

    override fun getCurrentYear(): Int {
        return pageToYear(currentItem)
    }

    override fun getPageCount(): Int {
        return MonthPickerPager.pageCount
    }

    /**
     * The year should lie in 1902..DateLimits.maxYear; otherwise the page falls outside 0 until
     * pageCount.
     */
    override fun setCurrentItemFromYear(year: Int) {
        setCurrentPage(
            if (d_2.isRtl()) DateLimits.maxYear - year
            else year - 1902, false
        )
    }

    init {
        pickerType = PickerMode.MONTH
    }

    companion object {
        val pageCount = DateLimits.maxYear - 1901
    }
}
