// Stands in for the One UI fork of material's AppBarLayout (the maker's library): its members c0
// (whether the bar may be expanded by a drag), m(enabled) (the bar follows the content's scroll)
// and setUseFloatingToolbar (the bar hands its menu to a floating toolbar). The stock AppBarLayout
// has none of them; the values are kept per bar, as no stock drawing reads them.
package com.samsung.android.app.calendar.commonlocationpicker.location

import com.google.android.material.appbar.AppBarLayout

import java.util.WeakHashMap

private class SeslState {
    var expandable = true
    var followScroll = false
    var floatingToolbar = false
}

private val states = WeakHashMap<AppBarLayout, SeslState>()

private val AppBarLayout.sesl: SeslState
    get() = synchronized(states) { states.getOrPut(this) { SeslState() } }

var AppBarLayout.c0: Boolean
    get() = sesl.expandable
    set(value) {
        sesl.expandable = value
    }

fun AppBarLayout.m(enabled: Boolean) {
    sesl.followScroll = enabled
}

fun AppBarLayout.setUseFloatingToolbar(use: Boolean) {
    sesl.floatingToolbar = use
}
