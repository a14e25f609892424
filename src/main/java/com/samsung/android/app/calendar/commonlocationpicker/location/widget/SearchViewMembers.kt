package com.samsung.android.app.calendar.commonlocationpicker.location.widget

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.AutoCompleteTextView

import androidx.appcompat.widget.SearchView

import appcompatres.AppCompatIds

/**
 * The search view's members under the minified names the search bar calls: C its text field,
 * z(query, submit) setQuery, y(enabled) the voice button (shown where a recognizer is asked for,
 * answers whether it is on).
 */
val SearchView.C: AutoCompleteTextView
    get() = findViewById(AppCompatIds.search_src_text)

fun SearchView.z(query: CharSequence, submit: Boolean) = setQuery(query, submit)

fun SearchView.y(enabled: Boolean): Boolean {
    findViewById<View>(AppCompatIds.search_voice_btn)?.visibility = if (enabled) View.VISIBLE else View.GONE
    return enabled
}

/** The accessibility focus moves to the view (the maker's View.semRequestAccessibilityFocus). */
fun View.semRequestAccessibilityFocus(): Boolean =
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
