package picker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.datetimepicker.monthyearpicker.MonthPickerPager
import com.samsung.android.libcalendar.datetimepicker.monthyearpicker.YearPickerPager
import text.NumberText
import time.ZonedTime

/**
 * The month/year picker opened from the date header: the months of a year, with that year as
 * the title; a tap on the title shows the years, a picked year shows its months again, and a
 * picked month closes the picker and goes to onMonthPicked (year, month). Opened for the year
 * view (yearOnly), a picked year goes to onMonthPicked with the selected month kept.
 */
class MonthYearPickerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var onMonthPicked: ((Int, Int) -> Unit)? = null
    private lateinit var title: TextView
    private lateinit var monthPager: MonthPickerPager
    private lateinit var yearPager: YearPickerPager
    private var yearOnly = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        title = findViewById(R.id.picker_title)
        monthPager = findViewById(R.id.month_picker_pager)
        yearPager = findViewById(R.id.year_picker_pager)
        title.setOnClickListener { showYears(monthPager.selectedTime.copy().also { it.setYear(monthPager.getCurrentYear()) }) }
        monthPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                title.text = NumberText.format(monthPager.pageToYear(position))
            }
        })
        monthPager.onItemPicked = { close(it) }
        yearPager.onItemPicked = { if (yearOnly) close(it) else showMonths(it) }
    }

    val isOpen: Boolean
        get() = visibility == View.VISIBLE

    fun open(time: ZonedTime, yearOnly: Boolean) {
        this.yearOnly = yearOnly
        visibility = View.VISIBLE
        if (yearOnly) showYears(time) else showMonths(time)
    }

    fun close() {
        visibility = View.GONE
    }

    private fun close(time: ZonedTime) {
        close()
        onMonthPicked?.invoke(time.getYear(), time.getMonth())
    }

    private fun showMonths(time: ZonedTime) {
        yearPager.visibility = View.GONE
        monthPager.visibility = View.VISIBLE
        monthPager.setInitialTime(time)
        title.text = NumberText.format(time.getYear())
        title.isClickable = true
    }

    private fun showYears(time: ZonedTime) {
        monthPager.visibility = View.GONE
        yearPager.visibility = View.VISIBLE
        yearPager.setInitialTime(time)
        title.text = context.getString(R.string.change_year)
        title.isClickable = false
    }
}
