package repeatmodel

import com.samsung.android.calendar.R

/** The unit words of the repeat picker: unit 0 days, 1 weeks, 2 months, 3 years (singular or plural). */
object RepeatStrings {
    @JvmStatic
    fun getStringId(unit: Int, isSingular: Boolean, isShort: Boolean): Int = when (unit) {
        0 -> if (isSingular) R.string.repeat_picker_unit_day else R.string.repeat_picker_unit_days
        1 -> if (isSingular) R.string.repeat_picker_unit_week else R.string.repeat_picker_unit_weeks
        2 -> if (isSingular) R.string.repeat_picker_unit_month else R.string.repeat_picker_unit_months
        else -> if (isSingular) R.string.repeat_picker_unit_year else R.string.repeat_picker_unit_years
    }
}
