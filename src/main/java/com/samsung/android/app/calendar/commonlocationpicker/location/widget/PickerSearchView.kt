/*
 * Search bar for the location picker. Its init block inflates the bar, requires five child views,
 * builds a SearchViewBinding and links the SearchView to LocationActivity's searchable
 * configuration, with touch, click and key listeners on the text field and its buttons.
 * applyPickerMode then adjusts the IME options, state saving and close button for the given mode,
 * and sets up the map type spinner when maps are available. Call setListener before
 * applyPickerMode, because the spinner receives whatever mapTypeListener holds at that moment.
 * clearSearch empties the query and tells the current fragment of the listener's activity.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.widget

import callbacks.PostRunnable
import callbacks.SpinnerItemListener

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.legacy.widget.Space

import appcompatres.AppCompatIds

import com.google.android.material.textfield.AppTouchListener
import com.samsung.android.app.calendar.commonlocationpicker.ActivityMapTypeListener
import com.samsung.android.app.calendar.commonlocationpicker.DimenResources
import com.samsung.android.app.calendar.commonlocationpicker.IdResources
import com.samsung.android.app.calendar.commonlocationpicker.LayoutResources
import com.samsung.android.app.calendar.commonlocationpicker.MapType
import com.samsung.android.app.calendar.commonlocationpicker.MapTypeAdapter
import com.samsung.android.app.calendar.commonlocationpicker.MapTypeListener
import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity
import com.samsung.android.app.calendar.commonlocationpicker.location.spinner.MapTypeSpinner
import com.samsung.android.app.calendar.commonlocationpicker.utils.SearchUtils

import spinnerui.SpinnerVisibilityRunnable
import keys.SearchKeyListener
import commonres.CommonDimenResources
import clicks.SearchClickListener

import viewutil.ActiveCpResolver

import util.AppTrace
import util.ViewUtils

import tasks.DelayedAlarmTask

import holders.SearchViewBinding

import support.MapAvailability

import accessibility.FocusUtils

class PickerSearchView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0, 0) {

    /**
     * Read by applyPickerMode and clearSearch. clearSearch casts it to ActivityMapTypeListener, so
     * any other implementation throws ClassCastException there.
     */
    var mapTypeListener: MapTypeListener? = null
    val binding: SearchViewBinding
    /**
     * Set to 2 in init and replaced on each applyPickerMode call.
     */
    var pickerMode: Int = 0
    var sviEnabled: Boolean = false

    companion object {
        const val DEFAULT_MODE: Int = 0

        private const val TAG = "[LocationPicker] PickerSearchView"

        @JvmStatic
        fun clearSearch(searchView: PickerSearchView) {
            val binding = searchView.binding
            (binding.searchFieldView as SearchView).setQuery("", false)

            val listener = searchView.mapTypeListener
            if (listener != null) {
                val fragment = LocationActivity.getCurrentFragment((listener as ActivityMapTypeListener).activity)
                fragment?.onSearchCleared()
            }

            val searchText: AutoCompleteTextView? = (binding.searchFieldView as SearchView).searchTextView
            searchText?.semRequestAccessibilityFocus()
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(LayoutResources.location_search_input_bar, this, false)
        addView(view)

        // Returns Nothing, so it can end each elvis lookup below, and every value before it is
        // non-null afterwards.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // id is updated before each lookup, so the exception names the view that was missing. The
        // two Space views are only checked, not kept.
        var id = IdResources.map_change_spinner
        val spinner = ActiveCpResolver.findChildView(id, view) as MapTypeSpinner? ?: missingView(id)
        id = IdResources.search_container
        val container = ActiveCpResolver.findChildView(id, view) as ConstraintLayout? ?: missingView(id)
        id = IdResources.search_field_view
        val searchField = ActiveCpResolver.findChildView(id, view) as SearchView? ?: missingView(id)
        id = IdResources.search_view_end_area
        ActiveCpResolver.findChildView(id, view) as Space? ?: missingView(id)
        id = IdResources.search_view_start_area
        ActiveCpResolver.findChildView(id, view) as Space? ?: missingView(id)

        // The inflated root has to be a ConstraintLayout, or this cast throws.
        binding = SearchViewBinding(view as ConstraintLayout, spinner, container, searchField, 10)

        pickerMode = 2

        // "search" is the value of Context.SEARCH_SERVICE.
        val manager = getContext().getSystemService("search") as SearchManager
        val name = ComponentName(getContext(), LocationActivity::class.java)
        Log.i(TAG, "Set SearchableInfo: $name")
        sviEnabled = searchField.enableVoiceSearch(SearchUtils.isSupportSamsungVoice())
        // Searches then use the searchable configuration declared for LocationActivity.
        // getSearchableInfo returns null if that activity declares none.
        searchField.setSearchableInfo(manager.getSearchableInfo(name))

        val searchText = searchField.searchTextView
        FocusUtils.applyFocusHighlight(searchText, 0)
        // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling the
        // size a second time.
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getContext().resources.getDimension(DimenResources.location_search_view_text_size))
        searchText.setOnTouchListener(AppTouchListener(this, 21))
        searchText.setOnClickListener(SearchClickListener(this, 0))
        searchText.setOnKeyListener(SearchKeyListener(this, searchText, 1))

        Log.i(TAG, "Init SearchView Buttons")
        // The close, voice and magnifier buttons share SearchClickListener with the text field
        // click, each built with a different integer.
        AppTrace.setOnClick(searchField.findViewById<ImageView>(AppCompatIds.search_close_btn),
            SearchClickListener(this, 1))
        AppTrace.setOnClick(searchField.findViewById<ImageView>(AppCompatIds.search_voice_btn),
            SearchClickListener(this, 2))
        AppTrace.setOnClick(searchField.findViewById<ImageView>(AppCompatIds.search_mag_icon),
            SearchClickListener(this, 3))
    }

    fun applyPickerMode(pickerMode: Int, mapType: MapType) {
        this.pickerMode = pickerMode
        val binding = binding
        val searchField = binding.searchFieldView as SearchView
        val spinner = binding.mapTypeSpinner as MapTypeSpinner
        val searchText = searchField.searchTextView
        // Mode 2 turns off state saving, so the field does not restore old text after recreation.
        // Other modes keep saving and pass "flagNoFullscreen|actionSearch" as private IME options.
        if (pickerMode == 2) {
            searchText.setPrivateImeOptions("disableImage=true")
            searchText.setSaveEnabled(false)
        } else {
            searchText.setPrivateImeOptions("flagNoFullscreen|actionSearch")
            searchText.setSaveEnabled(true)
        }

        Log.i(TAG, "Update SearchView Buttons")
        val searchView: View = binding.searchFieldView as SearchView
        val closeButton: View? = searchView.findViewById<ImageView>(AppCompatIds.search_close_btn)
        if (closeButton != null) {
            Log.i(TAG, "Find Close Button Image View")
            // Posted to run on the UI thread after the current pass, with the new mode captured in
            // the runnable.
            closeButton.post(PostRunnable(closeButton, pickerMode, searchView, 10))
        }

        // When maps are not available, the spinner is left untouched and mapType is never checked,
        // so no type can throw here.
        if (MapAvailability.isAvailable(getContext())) {
            // The spinner shows only in mode 1 and is hidden in mode 2 or any other mode.
            val isSpinnerVisible = pickerMode == 1
            ViewUtils.setVisible(spinner, isSpinnerVisible)
            // A new adapter and the current mapTypeListener are attached on every call.
            val adapter = MapTypeAdapter(getContext(), spinner)
            spinner.setListener(mapTypeListener)
            spinner.setAdapter(adapter)
            val marginTop = resources.getDimensionPixelSize(DimenResources.search_actionbar_margin_top)
            // The offset is the action bar height minus twice the top margin; for example, 56 px
            // and 8 px give 40 px.
            spinner.setDropDownVerticalOffset(
                getContext().resources.getDimensionPixelSize(CommonDimenResources.action_bar_height) - marginTop * 2)
            spinner.setOnItemSelectedListener(SpinnerItemListener(this, 2))
            spinner.post(SpinnerVisibilityRunnable(this, isSpinnerVisible, spinner))
            // Only GOOGLE_MAP and KAKAO_MAP map to a spinner position. Any other type throws before
            // setSelection.
            val position: Number = when (mapType) {
                MapType.GOOGLE_MAP -> 0
                MapType.KAKAO_MAP -> 1
                else -> throw IllegalArgumentException("Unknown type")
            }
            spinner.setSelection(position.toInt())
        }

        val root: View = binding.root as ConstraintLayout
        // Posted on the root so it runs after the current pass; onConfigurationChanged posts the
        // same task.
        root.post(DelayedAlarmTask(5, root, this))
    }

    fun getInnerSearchView(): SearchView = binding.searchFieldView as SearchView

    public override fun onConfigurationChanged(newConfig: Configuration?) {
        val root: View = binding.root as ConstraintLayout
        // Reposts the task that applyPickerMode posts at its end, so it runs again for the new
        // configuration.
        root.post(DelayedAlarmTask(5, root, this))
    }

    fun setListener(listener: MapTypeListener) {
        mapTypeListener = listener
    }
}
