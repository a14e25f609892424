// Stands in for the maker's One UI fork of androidx RecyclerView (seslSetHoverScrollEnabled:
// scrolling while a pen or mouse hovers near an edge). The stock RecyclerView never scrolls on
// hover, so there is nothing to switch on or off.
package com.samsung.android.app.calendar.view.calendardrawer

import androidx.recyclerview.widget.RecyclerView

@Suppress("UNUSED_PARAMETER")
fun RecyclerView.seslSetHoverScrollEnabled(enabled: Boolean) {
}
