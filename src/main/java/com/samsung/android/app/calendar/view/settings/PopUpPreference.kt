/*
 * Stores one choice from a list of string values and shows it through a hidden spinner. Subclasses
 * fill entries and entryValues in loadEntries. The constructor then builds the adapter and selects
 * the stored value, and onBindViewHolder moves the spinner into each bound row. setSelectedIndex
 * saves a pick through AppTrace under key and getKeySuffix, then refreshes the summary.
 */
package com.samsung.android.app.calendar.view.settings

import action.PreferenceAction
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.preference.PreferenceViewHolder
import com.samsung.android.app.calendar.salog.view.settings.SaPopUpPreference
import com.samsung.android.calendar.R
import common.AppTrace
import listener.SpinnerItemListener
import util.PreferenceColorUtils

public abstract class PopUpPreference : SaPopUpPreference {

    @JvmField
    var entries: ArrayList<CharSequence>? = null
    @JvmField
    var entryValues: ArrayList<String?>? = null
    @JvmField
    val spinner: AppCompatSpinner
    @JvmField
    val adapter: ArrayAdapter<CharSequence>
    @JvmField
    val context: Context

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        val itemListener = SpinnerItemListener(this, 0)

        // Must run before the adapter is built, because entries is read with !! and a null list
        // throws here. Since this constructor calls it, a subclass override runs before that
        // subclass's own property initializers.
        loadEntries()
        // ArrayList copies entries, so later changes to entries do not reach the adapter.
        adapter = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, ArrayList(entries!!))
        spinner = View.inflate(context, R.layout.view_setting_popup_spinner, null)!!.findViewById(R.id.popup_spinner)
        // INVISIBLE keeps the spinner in the layout, unlike GONE, but does not draw it.
        spinner.visibility = View.INVISIBLE
        spinner.adapter = adapter
        spinner.setSelection(getSelectedIndex(), false)
        spinner.onItemSelectedListener = itemListener
        onPreferenceClickListener = PreferenceAction(this, 8)

        val res: Resources = context.resources
        val horizontalOffset: Int =
            res.getDimensionPixelSize(R.dimen.winset_popup_spinner_horizontal_offset)
        val verticalOffset: Int =
            res.getDimensionPixelSize(R.dimen.winset_popup_spinner_vertical_offset)
        // The values are negated, so the dropdown shifts left and up by the dimension sizes.
        spinner.dropDownHorizontalOffset = -horizontalOffset
        spinner.dropDownVerticalOffset = -verticalOffset

        try {
            // When no stored value matches, getSelectedIndex gives -1, the lookup throws, and the
            // summary stays unset.
            setSummary(entries!![getSelectedIndex()])
        } catch (e: Exception) {
            Log.w(TAG, "Failed to init summary : $e");
        }
    }

    final override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        spinner.let {
            // The spinner is re-added only when the row has changed. A View can have just one
            // parent, so it is detached from the old one first or addView would throw.
            if (holder.itemView != spinner.parent) {
                if (null != it.parent) {
                    (it.parent as ViewGroup).removeView(it)
                }
                (holder.itemView as ViewGroup).addView(it, 0)
                (it.layoutParams as LinearLayout.LayoutParams).apply {
                    width = 0
                    height = 1
                    gravity = Gravity.TOP
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.setting_spinner_margin_top)
                }.let { params ->
                    it.layoutParams = params
                }
            }
        }
    }

    override fun setSummary(summary: CharSequence?) {
        super.setSummary(summary)
        PreferenceColorUtils.setSummaryColor(this, context.getColor(R.color.summary_color))
    }

    /**
     * Set to use the selected item index.
     */
    open fun setSelectedIndex(index: Int) {
        // A negative index, such as -1 from getSelectedIndex, is ignored. An index past the end of
        // entryValues throws.
        if (index < 0) {
            return
        }

        spinner.setSelection(index)

        val entryValue = entryValues!![index]

        // The value is stored and notified only when it differs, so picking the same item again
        // writes nothing; the summary is refreshed either way.
        if (AppTrace.getString(context, key, getKeySuffix()) != entryValue) {
            PreferenceColorUtils.notifyValueChanged(context, key, entryValue)
            AppTrace.putString(context, key, entryValue)
        }

        setSummary(entries!![index])
    }

    /**
     * Overridable function to support the entry values.
     */
    abstract fun loadEntries()

    /**
     * Override function to set the keySuffix.
     *
     * @return The keySuffix
     */
    open fun getKeySuffix(): String {
        // MODE_PRIVATE is 0, so the default suffix is "0".
        return Context.MODE_PRIVATE.toString()
    }

    /**
     * Returns the index of the stored value in the entry values, or -1.
     */
    open fun getSelectedIndex(): Int {
        val storedValue = AppTrace.getString(context, key, getKeySuffix())
        // Gives -1 when entryValues is null or holds no equal value.
        val spinnerSelectedIndex = entryValues?.indexOf(storedValue) ?: -1

        return spinnerSelectedIndex
    }

    private companion object {
        const val TAG = "PopUpPreference"
    }
}
