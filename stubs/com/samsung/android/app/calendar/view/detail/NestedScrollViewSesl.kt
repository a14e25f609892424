// Stands in for the maker's One UI fork of androidx NestedScrollView (seslSetHoverScrollEnabled:
// scrolling while a pen or mouse hovers near an edge). The stock NestedScrollView never scrolls on
// hover, so there is nothing to switch on or off.
package com.samsung.android.app.calendar.view.detail

import androidx.core.widget.NestedScrollView

@Suppress("UNUSED_PARAMETER")
fun NestedScrollView.seslSetHoverScrollEnabled(enabled: Boolean) {
}
