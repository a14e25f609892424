/*
 * onPageReady wires the list, the chip group and the recent-keyword observer, then starts in state
 * 1. Typed or cleared text goes through search to the view model. Found places come back through
 * showPlaces. Only setState decides which of the four views is visible. The places field holds the
 * last found places, and both the adapter and the row click index into it.
 */
package locationscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView

import com.samsung.android.app.calendar.commonlocationpicker.LocationPickerFragment
import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity
import com.samsung.android.app.calendar.commonlocationpicker.location.listview.search.KeywordViewGroup
import com.samsung.android.app.calendar.commonlocationpicker.location.listview.search.LocationExpandableListView
import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView
import com.samsung.android.app.calendar.commonlocationpicker.utils.SearchUtils
import com.samsung.android.calendar.R

import keyword.KeywordItem

import locationdata.LocationData

/**
 * The list page: while the search text is blank, the recent searches (chips: a tap searches the
 * word again, its button removes it); otherwise the places the place search found for the text
 * (name, address), or a line saying none matched. Picking a place makes it the picked place,
 * keeps its name among the recent searches and goes back to the map page to save it.
 * state: 1 recent searches, 2 places, 3 no place matched, 4 a place's entry opened.
 */
class LocationListFragment : LocationPickerFragment(R.layout.location_list_fragment) {
    /**
     * Outside code can change the state only through setState, so each change also updates the
     * views' visibility.
     */
    var state = 1
        private set

    private var places: List<LocationData> = emptyList()
    private var listView: LocationExpandableListView? = null
    private var recentGroup: KeywordViewGroup? = null
    private var recentTitle: TextView? = null
    private var noResult: TextView? = null
    private val adapter = PlaceAdapter()

    /**
     * Before onPageReady the value is stored but nothing is shown, and onPageReady then resets it
     * to 1.
     */
    fun setState(newState: Int) {
        state = newState
        val list = listView ?: return
        // The heading shows only in state 1 with at least one chip, so an empty history shows no
        // title.
        recentTitle?.visibility = if (state == 1 && recentGroup!!.childCount > 0) View.VISIBLE else View.GONE
        recentGroup?.visibility = if (state == 1) View.VISIBLE else View.GONE
        // State 4 keeps the list on screen, as state 2 does.
        list.visibility = if (state == 2 || state == 4) View.VISIBLE else View.GONE
        noResult?.visibility = if (state == 3) View.VISIBLE else View.GONE
    }

    override fun onPageReady(view: View) {
        listView = view.findViewById<LocationExpandableListView>(R.id.search_list).also { list ->
            list.setAdapter(adapter)
            // The group position indexes places directly; returning true marks the click handled,
            // so the childless group is not expanded.
            list.setOnGroupClickListener { _, _, position, _ ->
                pick(places[position])
                true
            }
        }
        recentGroup = view.findViewById(R.id.search_history)
        recentTitle = view.findViewById(R.id.search_history_title)
        noResult = view.findViewById(R.id.search_no_result)
        viewModel.recentKeywords.observe(viewLifecycleOwner) { showRecent(it) }
        viewModel.loadRecent()
        setState(1)
    }

    /** Searches the text (blank: the recent searches). */
    fun search(text: String, fromHistory: Boolean) {
        // A chip tap writes its word into the search field without submitting it, so the field
        // shows what is searched.
        if (fromHistory) {
            searchField()?.setQuery(text, false)
        }
        // Blank text clears the old rows at once and shows the recent searches; the view model is
        // still asked to search.
        if (text.isBlank()) {
            places = emptyList()
            adapter.notifyDataSetChanged()
            setState(1)
        }
        viewModel.searchPlaces(text)
    }

    fun showPlaces(found: List<LocationData>) {
        // A result arriving after the text went blank is ignored, so a late answer cannot replace
        // the recent searches.
        if (viewModel.searchText.isBlank()) {
            setState(1)
            return
        }
        places = found
        adapter.notifyDataSetChanged()
        // For the text "cafe" with no match, the line shows the no-result message with "cafe"
        // filled in, under state 3.
        if (found.isEmpty()) {
            noResult?.text = getString(R.string.location_picker_no_result, viewModel.searchText)
            setState(3)
        } else {
            setState(2)
        }
    }

    private fun pick(place: LocationData) {
        viewModel.updateLocation(place)
        // The recent entry is the place's name, else its address, else an empty string.
        viewModel.addRecent(place.placeName ?: place.address.orEmpty())
        (activity as? LocationActivity)?.showMapFragment()
    }

    private fun showRecent(keywords: List<String>) {
        // Keywords delivered before onPageReady are dropped, since there is no group to fill.
        val group = recentGroup ?: return
        group.removeAllViews()
        val inflater = LayoutInflater.from(group.context)
        for (keyword in keywords) {
            val chip = inflater.inflate(R.layout.location_search_history_item, group, false) as LinearLayout
            // Each chip keeps its word as a KeywordItem tag; its remove button asks the view model
            // to drop that word.
            chip.tag = KeywordItem(keyword, false)
            chip.findViewById<TextView>(R.id.search_keyword).text = keyword
            chip.setOnClickListener { search(keyword, true) }
            chip.findViewById<ImageButton>(R.id.remove_button).setOnClickListener { viewModel.removeRecent(keyword) }
            group.addView(chip)
        }
        // Re-applying state 1 lets the heading follow the new chip count; other states are left
        // alone.
        if (state == 1) {
            setState(1)
        }
    }

    /**
     * Null when the host is not a LocationActivity or has no search bar.
     */
    private fun searchField(): SearchView? =
        ((activity as? LocationActivity)?.mainBinding?.searchView as PickerSearchView?)?.getInnerSearchView()

    override fun onSearchTextChanged(text: String) {
        search(text, false)
    }

    override fun onSearchCleared() {
        search("", false)
    }

    /**
     * Each place is a group with no children; a row is reused through convertView when one is
     * given.
     */
    private inner class PlaceAdapter : BaseExpandableListAdapter() {
        override fun getGroupCount() = places.size
        override fun getChildrenCount(groupPosition: Int) = 0
        override fun getGroup(groupPosition: Int) = places[groupPosition]
        override fun getChild(groupPosition: Int, childPosition: Int): Any? = null
        override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
        override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
        override fun hasStableIds() = false
        override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            val row = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.location_search_list_item, parent, false)
            val place = places[groupPosition]
            val name = row.findViewById<TextView>(R.id.search_list_item_name)
            // The name falls back to the address and is set as spannable, so highlightKeyword can
            // mark the search text in it.
            name.setText(place.placeName ?: place.address, TextView.BufferType.SPANNABLE)
            SearchUtils.highlightKeyword(parent.context, viewModel.searchText, name)
            row.findViewById<TextView>(R.id.search_list_item_address).text = place.address
            return row
        }

        /**
         * Groups have no children, so this only has to return some view.
         */
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View =
            convertView ?: View(parent.context)
    }
}
