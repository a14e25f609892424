package hx

import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.picker.widget.SeslDatePicker
import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerLinearLayout
import com.samsung.android.libcalendar.picker.repeat.view.viewholder.RepeatListEditText

/** The views of the repeat picker's duration section (layout repeat_duration_view). */
class RepeatDurationBinding(
    @JvmField val root: RoundedCornerLinearLayout,
    @JvmField val durationContainerContinuously: LinearLayout,
    @JvmField val durationContainerEndCount: LinearLayout,
    @JvmField val durationContainerEndDate: LinearLayout,
    @JvmField val durationDatePicker: SeslDatePicker,
    @JvmField val radioButtonContinuously: RadioButton,
    @JvmField val radioButtonEndCount: RadioButton,
    @JvmField val radioButtonEndDate: RadioButton,
    @JvmField val repeatDurationEndCountEditText: RepeatListEditText,
    @JvmField val repeatDurationTitleContinuously: TextView,
    @JvmField val repeatDurationTitleEndCountPost: TextView,
    @JvmField val repeatDurationTitleEndCountPre: TextView,
    @JvmField val repeatDurationTitleEndDate: TextView
)
