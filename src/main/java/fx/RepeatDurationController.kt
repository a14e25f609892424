/*
 * Keeps the duration radio buttons, count field and end date picker in step with the current
 * repeat rule, which it reaches through the listener when that listener is a RepeatActivity. User
 * actions go through selectDuration, onCountTyped and the date listener, which write durationType,
 * count or untilDate into the rule. setDuration and initUntilDate push values into the views.
 * durationBinding and context must be set before any method that touches the views runs.
 */
package fx

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.picker.repeat.view.RepeatActivity
import ex.RepeatRule
import hx.RepeatDurationBinding
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The duration section of the repeat picker: for ever (type 0), a number of times (1) or until an
 * end date (2), which may not fall before the repeat's first day.
 */
class RepeatDurationController {
    @JvmField var context: Any? = null
    @JvmField var durationContainer: Any? = null
    @JvmField var subHeaderContainer: Any? = null
    @JvmField var durationBinding: Any? = null
    @JvmField var supportDuration = true
    @JvmField var durationVisible = true
    /**
     * Holds an AtomicBoolean or null. Code sets it to true around each updateDate it makes, so the
     * date listener ignores that change.
     */
    @JvmField var ignoreDateChange: Any? = null
    @JvmField var endDateEdited = false
    @JvmField var listener: RepeatDurationListener? = null
    /**
     * The repeat's first day, copied by selectEndDate and initUntilDate; the date listener refuses
     * end dates before its midnight.
     */
    private var firstDay: Calendar? = null

    private val views: RepeatDurationBinding get() = durationBinding as RepeatDurationBinding

    /**
     * Null unless the listener is a RepeatActivity with current data. When it is null, selections
     * only update the radio buttons and the date picker.
     */
    private fun currentRule(): RepeatRule? = (listener as? RepeatActivity)?.getCurrentRepeatData()?.currentRule()

    /** A click on an option: 0 for ever, 1 the count, 2 the end date (from start on). */
    fun selectDuration(type: Int) {
        val rule = currentRule()
        if (rule != null) {
            rule.durationType = type
            // A count field that is empty or not a number keeps the rule's previous count.
            if (type == 1) rule.count = views.repeatDurationEndCountEditText.text.toString().toIntOrNull() ?: rule.count
            if (type == 2) rule.untilDate = pickerDate()
        }
        showType(type)
    }

    fun selectEndDate(start: Calendar) {
        firstDay = start.clone() as Calendar
        views.durationDatePicker.minDate = dayStart(start)
        listen(context as Context)
        selectDuration(2)
    }

    fun onCountTyped(text: String) {
        val count = text.toIntOrNull() ?: return
        val rule = currentRule() ?: return
        rule.durationType = 1
        rule.count = count
        showType(1)
    }

    private fun showType(type: Int) {
        views.radioButtonContinuously.isChecked = type == 0
        views.radioButtonEndCount.isChecked = type == 1
        views.radioButtonEndDate.isChecked = type == 2
        views.durationDatePicker.visibility = if (type == 2) View.VISIBLE else View.GONE
    }

    /**
     * Calendar.getInstance starts from now, and set leaves the milliseconds untouched. The end is
     * therefore the picked day at 23:59:59 plus the current millisecond, in the default zone.
     */
    private fun pickerDate(): Calendar {
        val picker = views.durationDatePicker
        val date = Calendar.getInstance()
        date.set(picker.year, picker.month, picker.dayOfMonth, 23, 59, 59)
        return date
    }

    fun setDurationEnabled(enabled: Boolean) {
        views.durationContainerContinuously.isEnabled = enabled
        views.durationContainerEndCount.isEnabled = enabled
        views.durationContainerEndDate.isEnabled = enabled
        views.repeatDurationEndCountEditText.isEnabled = enabled
    }

    /** Shows a duration; count only for type 1, until only for type 2. */
    fun setDuration(type: Int, count: Int, fromUser: Boolean, until: Calendar, isLunar: Boolean) {
        // A count of zero or less leaves the field as it is, and the text is only rewritten when
        // it differs.
        if (type == 1 && count > 0) {
            val text = count.toString()
            if (views.repeatDurationEndCountEditText.text.toString() != text) views.repeatDurationEndCountEditText.setText(text)
        }
        if (type == 2) {
            (ignoreDateChange as AtomicBoolean?)?.set(true)
            views.durationDatePicker.updateDate(until.get(Calendar.YEAR), until.get(Calendar.MONTH), until.get(Calendar.DAY_OF_MONTH))
            (ignoreDateChange as AtomicBoolean?)?.set(false)
        }
        showType(type)
    }

    /** Listens to the end date picker from the repeat's first day on; an existing end is shown. */
    fun initUntilDate(activity: Activity, start: Calendar, repeatType: Int, rule: RepeatRule, isLunar: Boolean) {
        firstDay = start.clone() as Calendar
        val picker = views.durationDatePicker
        picker.minDate = dayStart(start)
        // For any other duration type, the picker shows getDefaultUntilDate for the repeat type
        // instead.
        val until = if (rule.durationType == 2) rule.untilDate else getDefaultUntilDate(repeatType, start)
        (ignoreDateChange as AtomicBoolean?)?.set(true)
        picker.updateDate(until.get(Calendar.YEAR), until.get(Calendar.MONTH), until.get(Calendar.DAY_OF_MONTH))
        (ignoreDateChange as AtomicBoolean?)?.set(false)
        listen(activity)
    }

    /** The end date picker's changes: one before the first day is refused (the picker goes back). */
    fun listen(context: Context) {
        views.durationDatePicker.setOnDateChangedListener { picker, year, month, day ->
            if ((ignoreDateChange as AtomicBoolean?)?.getAndSet(false) == true) return@setOnDateChangedListener
            val first = firstDay
            val chosen = Calendar.getInstance()
            chosen.set(year, month, day, 23, 59, 59)
            // The chosen day is taken at 23:59:59 and compared with the first day's midnight. The
            // first day itself passes, and only earlier days are refused.
            if (first != null && chosen.timeInMillis < dayStart(first)) {
                Toast.makeText(context, R.string.repeat_end_date_before_start, Toast.LENGTH_SHORT).show()
                (ignoreDateChange as AtomicBoolean?)?.set(true)
                picker.updateDate(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH))
                (ignoreDateChange as AtomicBoolean?)?.set(false)
                return@setOnDateChangedListener
            }
            endDateEdited = true
            // Picking a date also switches the rule to the end-date type. The date goes to the
            // listener with the picker's zero-based month.
            currentRule()?.durationType = 2
            listener?.onUntilEndDateChanged(UntilEndDateChangedEvent(year, month, day))
        }
    }

    companion object {
        /**
         * Returns midnight of the given day in that Calendar's own time zone; the argument itself
         * is not changed.
         */
        private fun dayStart(day: Calendar): Long {
            val start = day.clone() as Calendar
            start.set(Calendar.HOUR_OF_DAY, 0)
            start.set(Calendar.MINUTE, 0)
            start.set(Calendar.SECOND, 0)
            start.set(Calendar.MILLISECOND, 0)
            return start.timeInMillis
        }

        /** The end offered first: a month on for minutes to days, three for weeks, a year for months, five for years. */
        @JvmStatic
        fun getDefaultUntilDate(repeatType: Int, start: Calendar): Calendar {
            val until = start.clone() as Calendar
            // Adding months clamps the day: a start on the 31st plus one month lands on the last
            // day of a shorter month.
            when (repeatType) {
                3 -> until.add(Calendar.MONTH, 3)
                4 -> until.add(Calendar.YEAR, 1)
                5 -> until.add(Calendar.YEAR, 5)
                else -> until.add(Calendar.MONTH, 1)
            }
            return until
        }
    }
}
