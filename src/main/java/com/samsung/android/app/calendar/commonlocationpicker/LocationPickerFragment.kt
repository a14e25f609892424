package com.samsung.android.app.calendar.commonlocationpicker

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

/**
 * A page of the picker. isPageShown(): added, not hidden and with its view made. The pending action
 * runs once the page's view is made; the page hears the search bar's text while it is shown.
 */
abstract class LocationPickerFragment(layoutId: Int) : Fragment(layoutId), LocationPickerPage {
    val viewModel: LocationViewModel by activityViewModels()

    @JvmField
    var pendingAction: Runnable? = null

    fun isPageShown(): Boolean = isAdded && !isHidden && view != null

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPageReady(view)
        requireActivity().invalidateOptionsMenu()
        val activity = activity as? com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity
        (activity?.mainBinding?.searchView as? com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView)
            ?.getInnerSearchView()?.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    onSearchTextChanged(query)
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    onSearchTextChanged(newText)
                    return false
                }
            })
        val action = pendingAction
        pendingAction = null
        action?.run()
    }

    abstract fun onPageReady(view: android.view.View)

    /** The search bar's text changed while this page is shown. */
    abstract fun onSearchTextChanged(text: String)

    override fun onSearchCleared() {
    }
}
