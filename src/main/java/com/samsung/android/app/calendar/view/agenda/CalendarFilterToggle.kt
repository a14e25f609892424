package com.samsung.android.app.calendar.view.agenda

import bp.CalendarFilterState
import l7.CalendarItem

/** A calendar chip of the group was tapped: its calendar is chosen, or unchosen when it was, and the chip shows it. */
fun SearchFilterCalendarGroupView.toggleEvent(state: CalendarFilterState) {
    state.toggle()
    for (index in 0 until childCount) {
        val item = getChildAt(index).tag as? CalendarItem ?: continue
        if (item.type == state.item.type && item.id == state.item.id && item.reminderSpaceId == state.item.reminderSpaceId) {
            item.view?.isSelected = state.selected
        }
    }
}
