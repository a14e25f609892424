/*
 * Combines two number pickers, one for a repeat interval and one for the unit it counts in. Each
 * change is reported to an OnDataChangedListener as the interval plus a frequency code taken from
 * the selected unit index. Parallel arrays keyed by unit index drive the pickers: maxValues caps
 * the interval for each unit, and its first value below one ends the selectable units.
 * frequencyArray gives the reported code, and two label arrays supply singular or plural unit
 * names. setupPickers must run after those arrays change, which init and setPickerData both do.
 */
package com.samsung.android.libcalendar.picker.repeat.view.common

import repeatmodel.RepeatStrings

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.Editable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.picker.widget.SeslNumberPicker

import callbacks.OnDataChangedListener

import com.bumptech.glide.d_2

import config.ConfigCache

import databinding.ViewGroupBinding

import feedback.InputFeedback

import formatters.IndexedFormatter

import functions.FunctionAdapter

import lambdas.IndexedFunction

import numbers.NumberFormatter

import pickerres.IdRes
import pickerres.IntegerRes
import pickerres.LayoutRes
import pickerres.StringRes
import pickerres.StyleableRes

import pickerlisteners.IntervalEditorActionListener
import pickerlisteners.IntervalKeyListener
import pickerlisteners.IntervalTextWatcher
import pickerlisteners.PickerValueListener
import pickerlisteners.UnitValueChangeListener

import java.util.Optional
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.max

import views.ActiveCpResolver

class RepeatPicker(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    private lateinit var binding: ViewGroupBinding

    /**
     * Shown when the interval is 0 or above 1; init fills it from createFrequencyValues(false).
     */
    private var unitLabels: Array<String> = arrayOf()
    /**
     * Largest interval for each unit index; the first value below 1 marks the end of the
     * selectable units.
     */
    private var maxValues: Array<Int> = arrayOf()
    /**
     * Frequency code for each unit index, sent to the listener and searched by setFrequency.
     */
    private var frequencyArray: Array<Int> = arrayOf()
    /**
     * Shown when the interval is 1; init fills it from createFrequencyValues(true).
     */
    private var valueLabels: Array<String> = arrayOf()

    private val updating = AtomicBoolean(false)
    private var dataChangedListener: OnDataChangedListener? = null
    private var editTextModeListener: SeslNumberPicker.OnEditTextModeChangedListener? = null
    private var intervalTextWatcher: IntervalTextWatcher? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(LayoutRes.repeat_picker, this, false)
        addView(rootView)
        // id always holds the ID of the lookup in progress, so the exception below names the first
        // required view that is missing.
        var id = IdRes.repeat_picker_bottom_divider
        run bind@{
            val bottomDivider = ActiveCpResolver.findChildViewById(id, rootView)
            if (bottomDivider != null) {
                id = IdRes.repeat_picker_internal_container
                val linearLayout = ActiveCpResolver.findChildViewById(id, rootView) as LinearLayout?
                if (linearLayout != null) {
                    id = IdRes.repeat_picker_number
                    val numberPicker = ActiveCpResolver.findChildViewById(id, rootView) as SeslNumberPicker?
                    if (numberPicker != null) {
                        id = IdRes.repeat_picker_top_divider
                        val topDivider = ActiveCpResolver.findChildViewById(id, rootView)
                        if (topDivider != null) {
                            id = IdRes.repeat_picker_unit
                            val unitPicker = ActiveCpResolver.findChildViewById(id, rootView) as SeslNumberPicker?
                            if (unitPicker != null) {
                                binding = ViewGroupBinding(
                                    rootView as LinearLayout, bottomDivider, linearLayout, numberPicker, topDivider, unitPicker, 8
                                )
                                // Default table: unit indices 0 to 3 report codes 0 to 3 and allow
                                // intervals up to 360, 99, 999 and 99.
                                frequencyArray = arrayOf(
                                    0,
                                    1,
                                    2,
                                    3
                                )
                                maxValues = arrayOf<Int>(
                                    360,
                                    99,
                                    999,
                                    99
                                )
                                // Singular IDs become valueLabels and plural IDs become
                                // unitLabels, matching the way updateDisplayedValues chooses
                                // between them.
                                setLabels(
                                    context,
                                    createFrequencyValues(true),
                                    createFrequencyValues(false)
                                )
                                // The arrays and labels must already be set, because this call
                                // reads maxValues and valueLabels at the unit picker's current
                                // position.
                                setupPickers()
                                val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.RepeatPicker, 0, 0)
                                try {
                                    setAttribute(typedArray)
                                    // Returning from the bind block skips the throw below; finally
                                    // recycles the typed array even if setAttribute throws.
                                    return@bind
                                } finally {
                                    typedArray.recycle()
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(id)}")
        }
    }

    private fun setAttribute(attrArray: TypedArray) {
        val layoutParamsTop: LinearLayout.LayoutParams =
            (binding.topDivider as View).layoutParams as LayoutParams
        val layoutParamsBottom: LinearLayout.LayoutParams =
            (binding.bottomDivider as View).layoutParams as LayoutParams
        // -1 stands for an absent attribute, so both dividers keep their layout margins unless a
        // size of 0 or more is given.
        val dividerMargin =
            attrArray.getDimensionPixelSize(StyleableRes.RepeatPicker_dividerMargin, -1)
        if (dividerMargin >= 0) {
            layoutParamsTop.marginStart = dividerMargin
            layoutParamsTop.marginEnd = dividerMargin
            layoutParamsBottom.marginStart = dividerMargin
            layoutParamsBottom.marginEnd = dividerMargin
        }
    }

    fun setEditTextMode(isEditMode: Boolean) {
        applyEditTextMode(isEditMode, true)
    }

    /**
     * Passing false leaves the container margins as they are.
     */
    fun setFloatingConditionMargin(isFloatingCondition: Boolean) {
        if (isFloatingCondition) {
            val params = (binding.internalContainer as LinearLayout).layoutParams as LayoutParams
            params.marginEnd = 0
            params.marginStart = 0
        }
    }

    fun setLabels(context: Context, valueLabelIds: Array<Int>, unitLabelIds: Array<Int>) {
        // Each index pairs a singular and a plural label, so mismatched lengths are rejected
        // before any label is replaced.
        if (valueLabelIds.size != unitLabelIds.size) {
            throw IllegalArgumentException("Both id arrays must be same length")
        }
        valueLabels =
            Array(valueLabelIds.size) { "" }
        for (i in valueLabelIds.indices) {
            valueLabels[i] = context.getString(valueLabelIds[i])
        }
        unitLabels =
            Array(unitLabelIds.size) { "" }
        for (i2 in unitLabelIds.indices) {
            unitLabels[i2] = context.getString(unitLabelIds[i2])
        }
    }

    /**
     * index is a unit index; the labels are chosen again for the current interval, the listener
     * receives the interval with the code at index, and the accessibility description is set to
     * the unit text now shown.
     */
    fun onValuePicked(index: Int) {
        val numberPicker = binding.numberPicker as SeslNumberPicker
        this.updateDisplayedValues(numberPicker.value)
        this.dataChangedListener?.onDataChanged(numberPicker.value, frequencyArray[index])
        numberPicker.setPickerContentDescription((binding.unitPicker as SeslNumberPicker).editText.text.toString())
    }

    fun notifyIntervalChanged(interval: Int) {
        updateDisplayedValues(interval)
        // The unit comes from the unit picker's current position: interval 5 with unit 2 selected
        // reports (5, frequencyArray[2]).
        dataChangedListener?.onDataChanged(interval, frequencyArray[(binding.unitPicker as SeslNumberPicker).value])
    }

    fun applyEditTextMode(isEditMode: Boolean, hideKeyboard: Boolean) {
        val numberPicker = binding.numberPicker as SeslNumberPicker
        // Nothing changes when isEditMode already equals numberPicker.n.h0; the keyboard is hidden
        // only when leaving edit mode with hideKeyboard set.
        if (numberPicker.n.h0 != isEditMode) {
            numberPicker.setEditTextMode(isEditMode)
            if (hideKeyboard && !isEditMode) {
                (context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                    this.windowToken, 0
                )
            }
        }
    }

    fun setPickerData(
        context: Context,
        maxValues: IntArray,
        frequencies: IntArray,
        valueLabels: IntArray,
        unitLabels: IntArray
    ) {
        // The four arrays are read with the same unit index; setLabels throws if the two label
        // arrays differ in length, before setupPickers reconfigures both pickers.
        this.maxValues = maxValues.toTypedArray()
        this.frequencyArray =
            frequencies.toTypedArray()
        setLabels(context, valueLabels.toTypedArray(), unitLabels.toTypedArray())
        setupPickers()
    }

    /**
     * Selects the first unit whose code equals frequency; an unknown frequency leaves both pickers
     * and the listener untouched.
     */
    fun setFrequency(frequency: Int) {
        val frequencyLength = frequencyArray.size
        for (index in 0 until frequencyLength) {
            if (frequencyArray[index] == frequency) {
                // A unit with a positive max is selected and the interval range is set to that
                // max; the interval value itself is not set here.
                if (maxValues[index] > 0) {
                    (binding.unitPicker as SeslNumberPicker).value = index
                    (binding.numberPicker as SeslNumberPicker).maxValue = maxValues[index]
                    (binding.numberPicker as SeslNumberPicker).setWrapSelectorWheel(true)
                    onValuePicked(index)
                    return
                }
                // Fall back to the last unit before the first zero max value
                var unitIndex = 0
                // Walks from index 0 while the max values are non-zero and stops early if it
                // reaches index; otherwise it falls back to the last unit before the first zero,
                // so maxValues 360, 99, 0, 0 with a match at 3 gives unitIndex 1.
                run search@{
                    if (index >= 0) {
                        var lastIndex = 0
                        while (maxValues[unitIndex] != 0) {
                            if (unitIndex == index) {
                                return@search
                            }
                            lastIndex = unitIndex
                            unitIndex++
                        }
                        unitIndex = lastIndex
                    }
                }
                updateDisplayedValues(maxValues[unitIndex])

                (binding.unitPicker as SeslNumberPicker).apply {
                    minValue = 0
                    maxValue = unitIndex
                    value = unitIndex
                }

                (binding.numberPicker as SeslNumberPicker).apply {
                    minValue = 1
                    maxValue = maxValues[unitIndex]
                    value = maxValues[unitIndex]
                    setWrapSelectorWheel(true)
                }

                onValuePicked(unitIndex)
                notifyIntervalChanged(maxValues[unitIndex])
                return
            }
        }
    }

    fun setInterval(interval: Int) {
        var interval = interval
        val unitPicker = binding.unitPicker as SeslNumberPicker
        // Clamped only from above, to the selected unit's max: with unit 1 allowing 99, a request
        // of 150 becomes 99.
        if (interval > maxValues[unitPicker.value]) {
            interval = maxValues[unitPicker.value]
        }
        (binding.numberPicker as SeslNumberPicker).value = interval
        notifyIntervalChanged(interval)
    }

    fun setOnDataChangedListener(listener: OnDataChangedListener?) {
        dataChangedListener = listener
    }

    fun setOnEditTextModeChangedListener(listener: SeslNumberPicker.OnEditTextModeChangedListener) {
        editTextModeListener = listener
    }

    /**
     * Only the interval picker's lower bound changes; setupPickers and the fallback in
     * setFrequency set it back to 1.
     */
    fun setMinValue(value: Int) {
        (binding.numberPicker as SeslNumberPicker).minValue = value
    }

    fun updateDisplayedValues(type: Int) {
        // Interval 1 shows valueLabels; 0 and anything above 1 show unitLabels, and negative
        // values also fall to valueLabels.
        if (type == 0 || type > 1) {
            (binding.unitPicker as SeslNumberPicker).displayedValues = unitLabels
        } else {
            (binding.unitPicker as SeslNumberPicker).displayedValues = valueLabels
        }
    }

    fun setupPickers() {
        // Units from the first non-positive max value on are not selectable
        var maxUnitValue = this.maxValues.size
        val maxValuesLength = this.maxValues.size
        for (i in 0 until maxValuesLength) {
            if (this.maxValues[i] < 1) {
                maxUnitValue = i
                break
            }
        }
        val numberPicker = binding.numberPicker as SeslNumberPicker
        val unitPicker = binding.unitPicker as SeslNumberPicker

        numberPicker.apply {
            minValue = 1
            // The range follows whichever unit is currently selected; a max below 1 is logged and
            // replaced by 1, giving a 1..1 range.
            var intervalMax = maxValues[unitPicker.value]
            if (intervalMax < 1) {
                Log.e(
                    "RepeatPicker", "Number MaxValue exception occurs - value : $intervalMax, type : ${valueLabels[unitPicker.value]}"
                )
                intervalMax = 1
            }
            maxValue = intervalMax
            setFormatter(IndexedFormatter(22))
            setWrapSelectorWheel(true)
            a()
            setOnValueChangedListener(PickerValueListener(this@RepeatPicker))
            val editText = editText
            editText.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_DONE
            editText.privateImeOptions =
                "inputType=YearDateTime_edittext"
            editText.setOnEditorActionListener(IntervalEditorActionListener(this@RepeatPicker, this))
            editText.setOnKeyListener(IntervalKeyListener(this@RepeatPicker, this, 0))
            // Removing the watcher left by an earlier setupPickers call, for example one made
            // through setPickerData, stops watchers from piling up on the same text field.
            this@RepeatPicker.intervalTextWatcher?.let { editText.removeTextChangedListener(it) }
            val watcher = IntervalTextWatcher(this, this@RepeatPicker, editText)
            this@RepeatPicker.intervalTextWatcher = watcher
            editText.addTextChangedListener(watcher)
            setOnEditTextModeChangedListener(PickerValueListener(this@RepeatPicker))
        }

        unitPicker.apply {
            minValue = 0
            // If the first max value is below 1, unitMax is -1; this is logged and raised to 0 so
            // unit 0 stays selectable.
            var unitMax = maxUnitValue - 1
            if (unitMax < 0) {
                Log.e("RepeatPicker", "Unit MaxValue exception occurs - value : $unitMax")
                unitMax = 0
            }
            maxValue = unitMax
            setOnValueChangedListener(UnitValueChangeListener(0, this@RepeatPicker, numberPicker))
            // The unit can be changed only by scrolling, not by typing.
            setEditTextModeEnabled(false)
            setTextTypeface(Typeface.create(ConfigCache.getConfig().typeface as Typeface, Typeface.NORMAL))
        }

        numberPicker.setTextTypeface(Typeface.create(ConfigCache.getConfig().typeface as Typeface, Typeface.NORMAL))

        val packageContext = context
        val resources = packageContext.resources
        // Optional.ofNullable turns a missing window service into false; otherwise the mapped
        // result picks the small text size with weight 2.0 or the normal size with weight 1.5.
        val isLargeScreenDevice =
            Optional.ofNullable(
                packageContext.getSystemService(Context.WINDOW_SERVICE)
            ).map(FunctionAdapter(IndexedFunction(16), 21)).orElse(false) as Boolean
        val unitPickerTextSize =
            if (isLargeScreenDevice) IntegerRes.unit_picker_small_text_size else IntegerRes.unit_picker_text_size
        val textSize = resources.getInteger(unitPickerTextSize).toFloat()
        unitPicker.setTextSize(textSize)
        (unitPicker.layoutParams as LayoutParams).let {
            it.weight = if (isLargeScreenDevice) 2.0f else 1.5f
            unitPicker.setLayoutParams(it)
        }
        // Both pickers end up with the same text size.
        numberPicker.setTextSize(textSize)
    }

    fun validateInput(
        context: Context, editable: Editable
    ) {
        // The text must parse as an Int or toInt throws; an out-of-range number shows feedback and
        // the text is replaced by the picker's current value, so typing 150 with max 99 and value
        // 5 leaves 5.
        val repeatFrequencyInterval = editable.toString().toInt()
        with(binding.numberPicker as SeslNumberPicker) {
            if (repeatFrequencyInterval > maxValue || repeatFrequencyInterval < minValue) {
                InputFeedback.show(context, 9)
                editable.clear()
                editable.append(NumberFormatter.format(value))
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only for the languages matched here are the hours and weeks labels measured at the
        // normal unit text size and compared with the unit picker's measured width.
        if ("ml" == d_2.getLanguage() || d_2.isWideTextLanguage()) {
            val textView = TextView(context)
            val textSize = resources.getInteger(IntegerRes.unit_picker_text_size).toFloat()
            textView.setTextSize(textSize)
            val paint = textView.paint
            val unit1MaxWidth =
                paint.measureText(resources.getText(StringRes.repeat_picker_unit_hours).toString())
            val unit2MaxWidth =
                paint.measureText(resources.getText(StringRes.repeat_picker_unit_weeks).toString())
            val widthMaxSize = max(unit1MaxWidth, unit2MaxWidth)
            val internalUnitPicker = binding.unitPicker as SeslNumberPicker
            val internalUnitPickerWidth = internalUnitPicker.measuredWidth.toFloat()
            // Shrink the unit text so the longest unit label fits
            if (widthMaxSize > internalUnitPickerWidth) {
                // Scales the size by the width ratio and truncates: a width of 200, a label of 250
                // and a size of 20 give 16.
                internalUnitPicker.setTextSize((internalUnitPickerWidth / widthMaxSize * textSize).toInt().toFloat())
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun createFrequencyValues(isSingular: Boolean) = arrayOf(
            RepeatStrings.getStringId(0, isSingular, false),
            RepeatStrings.getStringId(1, isSingular, false),
            RepeatStrings.getStringId(2, isSingular, false),
            RepeatStrings.getStringId(3, isSingular, false)
        )
    }
}
