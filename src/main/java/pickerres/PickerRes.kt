/*
 * Kotlin objects that expose the repeat picker's resource ids as @JvmField properties, which Java
 * callers read as static fields such as IdRes.repeat_picker_number.
 */
package pickerres

import com.samsung.android.calendar.R

/** The repeat picker's resources. */
object IdRes {
    @JvmField val repeat_picker_bottom_divider = R.id.repeat_picker_bottom_divider
    @JvmField val repeat_picker_internal_container = R.id.repeat_picker_internal_container
    @JvmField val repeat_picker_number = R.id.repeat_picker_number
    @JvmField val repeat_picker_top_divider = R.id.repeat_picker_top_divider
    @JvmField val repeat_picker_unit = R.id.repeat_picker_unit
}

/**
 * The unit picker's regular and small text sizes, stored as integer resources rather than
 * dimensions.
 */
object IntegerRes {
    @JvmField val unit_picker_text_size = R.integer.unit_picker_text_size
    @JvmField val unit_picker_small_text_size = R.integer.unit_picker_small_text_size
}

object LayoutRes {
    @JvmField val repeat_picker = R.layout.repeat_picker
}

object StringRes {
    @JvmField val repeat_picker_unit_hours = R.string.repeat_picker_unit_hours
    @JvmField val repeat_picker_unit_weeks = R.string.repeat_picker_unit_weeks
}

object StyleableRes {
    /**
     * The attribute array used to read RepeatPicker attributes; RepeatPicker_dividerMargin is the
     * index of dividerMargin within it.
     */
    @JvmField val RepeatPicker: IntArray = R.styleable.RepeatPicker
    @JvmField val RepeatPicker_dividerMargin = R.styleable.RepeatPicker_dividerMargin
}
