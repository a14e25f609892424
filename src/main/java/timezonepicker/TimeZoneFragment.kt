/*
 * Every edit of the search field runs refresh, which trims the text and asks the repository set by
 * show for matches. It then hands the matches, the query and the preset id to the adapter. The
 * adapter keeps that state, rebinds the whole list and highlights the query in each label as it
 * binds a row. Nothing is listed until show has supplied a repository.
 */
package timezonepicker

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.calendar.R
import timezone.TimeZoneRepository
import timezonecontract.TimeZoneView

/**
 * The time-zone picker's page: a search field over the list of cities with their zone offsets.
 * Typing lists the cities whose name or country (or a word of them) starts with the text, the
 * matching part highlighted; a tap on a city hands its zone to [listener].
 */
class TimeZoneFragment : Fragment(), TimeZoneView {

    /** Told the zone of the city picked. */
    fun interface Listener {
        fun onTimeZoneSelected(zoneId: String)
    }

    var listener: Listener? = null

    /** The search field; the search key and Ctrl+F move the focus to it. */
    var searchView: EditText? = null
        private set

    /**
     * Null until show runs; refresh does nothing before then.
     */
    private var repository: TimeZoneRepository? = null
    private var noResult: TextView? = null
    /**
     * Created with the fragment, so it and its last results outlive a destroyed view and are
     * attached again to the next list.
     */
    private val adapter = Adapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_timezone, container, false)
        val list = view.findViewById<RecyclerView>(R.id.timezone_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        noResult = view.findViewById(R.id.timezone_no_result)
        searchView = view.findViewById<EditText>(R.id.timezone_search).also {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // Refreshes after every edit, including the setText from setQuery.
                override fun afterTextChanged(s: Editable) = refresh()
            })
        }
        return view
    }

    override fun onDestroyView() {
        // Dropped so the fragment keeps no views of a destroyed layout; refresh copes with both
        // being null.
        searchView = null
        noResult = null
        super.onDestroyView()
    }

    override fun show(repository: TimeZoneRepository) {
        this.repository = repository
        refresh()
    }

    /** Searches for [query] as if typed into the search field. */
    fun setQuery(query: String) {
        // Goes through the text watcher, so the list refreshes; before onCreateView or after
        // onDestroyView nothing happens.
        searchView?.setText(query)
    }

    private fun refresh() {
        val repository = repository ?: return
        // Surrounding spaces are trimmed, so "  par " searches "par"; with no field the query is
        // empty.
        val query = searchView?.text?.toString()?.trim() ?: ""
        adapter.update(repository.search(query), query, repository.presetId)
        noResult?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        private var items: List<TimeZoneRepository.TimeZoneItem> = emptyList()
        private var query = ""
        /**
         * -1 until the first update; a row is marked only when its uniqueId equals this.
         */
        private var presetId = -1

        fun update(items: List<TimeZoneRepository.TimeZoneItem>, query: String, presetId: Int) {
            this.items = items
            this.query = query
            this.presetId = presetId
            // Every row is rebound, since the items, the query and the preset can all change at
            // once.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.timezone_list_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.name.text = highlight(item.label, query)
            holder.offset.text = item.offsetLabel
            holder.itemView.isActivated = item.uniqueId == presetId
            // listener is read at click time, so one set after binding still receives the tap.
            holder.itemView.setOnClickListener { listener?.onTimeZoneSelected(item.zoneId) }
        }

        /** The first word of [label] that starts with [query], in bold and the match colour. */
        private fun highlight(label: String, query: String): CharSequence {
            if (query.isEmpty()) return label
            val lower = label.lowercase()
            var start = -1
            // Only matches at a word start count. For label "Paris, France" and query "fr", the
            // first hit is at index 7, after a space, so 7..9 ("Fr") is styled. For "ar", the hit
            // at 1 follows "p", the next search from 2 finds none, and the label stays plain.
            var i = lower.indexOf(query.lowercase())
            while (i >= 0) {
                if (i == 0 || !Character.isLetterOrDigit(lower[i - 1])) {
                    start = i
                    break
                }
                i = lower.indexOf(query.lowercase(), i + 1)
            }
            if (start < 0) return label
            val text = SpannableString(label)
            val end = start + query.length
            text.setSpan(ForegroundColorSpan(requireContext().getColor(R.color.search_list_text_match)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return text
        }
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.timezone_name)
        val offset: TextView = view.findViewById(R.id.timezone_offset)
    }
}
