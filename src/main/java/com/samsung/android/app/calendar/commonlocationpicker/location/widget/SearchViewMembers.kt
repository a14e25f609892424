package com.samsung.android.app.calendar.commonlocationpicker.location.widget

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.AutoCompleteTextView

import androidx.appcompat.widget.SearchView

import appcompatres.AppCompatIds

/**
 * The search view's members that the search bar calls and the stock search view does not offer:
 * searchTextView its text field, enableVoiceSearch(enabled) the voice button (shown where a
 * recognizer is asked for, answers whether it is on).
 */
val SearchView.searchTextView: AutoCompleteTextView
    get() = findViewById(AppCompatIds.search_src_text)

fun SearchView.enableVoiceSearch(enabled: Boolean): Boolean {
    findViewById<View>(AppCompatIds.search_voice_btn)?.visibility = if (enabled) View.VISIBLE else View.GONE
    return enabled
}

/** The accessibility focus moves to the view (the maker's View.semRequestAccessibilityFocus). */
fun View.semRequestAccessibilityFocus(): Boolean =
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
