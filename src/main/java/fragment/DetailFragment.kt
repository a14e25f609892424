package fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.samsung.android.app.calendar.view.detail.DetailListView
import com.samsung.android.app.calendar.view.detail.viewholder.AttendeesView
import com.samsung.android.app.calendar.view.detail.viewholder.DateTimeViewHolder
import detailview.DetailViewAdapter
import qr.AttendeeListPresenter
import androidx.lifecycle.MutableLiveData
import com.google.android.material.tabs.TabLayout
import com.samsung.android.calendar.R
import executor.ThreadPool
import ex.RepeatData
import gx.RepeatDateUtils
import presenter.DetailPresenter
import repository.EventRepository
import stickerpanel.StickerPanelController
import java.util.TimeZone

/**
 * The event detail screen: the event's title, time, calendar, location, reminders and attendees
 * with edit and delete buttons (MODE_VIEW), or the editor of a new or existing event
 * (MODE_CREATE, MODE_EDIT) with title, start, end, all-day, calendar, location (typed or picked in
 * the location picker) and sticker (picked in the sticker picker).
 */
class DetailFragment : Fragment() {
    /** Tab bar of the screen; the detail of a single event has none. */
    class Tabs(@JvmField val tabLayout: TabLayout?)

    @JvmField
    var presenter: DetailPresenter? = null
    @JvmField
    val infoHolder = MutableLiveData<Any?>()
    @JvmField
    var tabs: Tabs? = null
    @JvmField
    var uri: String? = null
    /** Time zone the editor reads and shows times in; the time zone picker can change it. */
    @JvmField
    var timezone: String = TimeZone.getDefault().id
    /** The editor's date/time row (start, end, all-day), null before the editor is shown. */
    private var dateTime: DateTimeViewHolder? = null
    var mode = MODE_VIEW
        private set
    private var calendars: List<EventRepository.CalendarEntry> = emptyList()
    private var editing: EventRepository.EventItem? = null
    /** The editor's sticker ("local_N"), "" for none. */
    @JvmField
    var sticker = ""
    /** The editor's place coordinates in microdegrees, as the location picker gives them; null for none. */
    @JvmField
    var latitude: Int? = null
    @JvmField
    var longitude: Int? = null
    /** The editor's repeat rule (RRULE), null for none. */
    @JvmField
    var rrule: String? = null
    /** What to show once the view exists (a show requested before onViewCreated). */
    private var pendingShow: Runnable? = null

    /** Shown as a pop-over on large screens (see DetailActivity's "preference_detail_is_popover"). */
    val isPopup: Boolean
        get() = context?.getSharedPreferences("closed_preferences", Context.MODE_PRIVATE)
            ?.getBoolean("preference_detail_is_popover", false) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<View>(R.id.detail_edit).setOnClickListener { presenter?.edit() }
        view.requireViewById<View>(R.id.detail_delete).setOnClickListener { presenter?.delete(false) }
        view.requireViewById<View>(R.id.detail_delete_all).setOnClickListener { presenter?.delete(true) }
        view.requireViewById<View>(R.id.edit_save).setOnClickListener { readEditor()?.let { presenter?.save(it) } }
        view.requireViewById<View>(R.id.edit_repeat).setOnClickListener { presenter?.actionCallbacks?.onRepeat?.run() }
        view.requireViewById<View>(R.id.edit_sticker).setOnClickListener { presenter?.actionCallbacks?.onSticker?.run() }
        view.requireViewById<View>(R.id.edit_location_pick).setOnClickListener { presenter?.actionCallbacks?.onLocation?.run() }
        view.requireViewById<View>(R.id.edit_cancel).setOnClickListener {
            val shown = presenter?.item
            if (shown != null) showDetail(shown, presenter?.instanceBegin() ?: shown.begin) else presenter?.close()
        }
        pendingShow?.let {
            pendingShow = null
            it.run()
        }
    }

    private fun setMode(newMode: Int) {
        mode = newMode
        val info = EventViewInfo(newMode)
        info.components?.register(COMPONENT_REMINDERS) { presenter?.dispatch(event.RefreshEvent()) }
        infoHolder.value = info
        val root = view ?: return
        root.requireViewById<View>(R.id.detail_view_group).visibility = if (newMode == MODE_VIEW) View.VISIBLE else View.GONE
        root.requireViewById<View>(R.id.detail_edit_group).visibility = if (newMode == MODE_VIEW) View.GONE else View.VISIBLE
    }

    fun showDetail(item: EventRepository.EventItem, instanceBegin: Long) {
        val root = view ?: run {
            pendingShow = Runnable { showDetail(item, instanceBegin) }
            return
        }
        setMode(MODE_VIEW)
        uri = "content://com.android.calendar/events/" + item.id
        val context = requireContext()
        val begin = if (item.isRecurring) instanceBegin else item.begin
        val adapter = DetailViewAdapter()
        adapter.add(section(SECTION_TITLE, R.id.detail_title to item.title.ifEmpty { getString(R.string.detail_no_title) }))
        adapter.add(DetailViewAdapter.Holder(SECTION_TIME) { parent ->
            val row = DateTimeViewHolder(parent.context, SECTION_TIME, null)
            row.setDetailLayout(true)
            row.setEditable(false)
            row.setEditModeListener { presenter?.edit() }
            row.loadState(Bundle().apply {
                putBoolean("event_is_all_day", item.allDay)
                putString("event_time_zone", if (item.allDay) "UTC" else item.timezone)
                putLong("event_start_millis", begin)
                putLong("event_end_millis", begin + item.end - item.begin)
            })
            row.onCreateView()
            row.bindViews()
            parent.addView(row.itemView)
        })
        adapter.add(section(SECTION_CALENDAR, R.id.detail_calendar to item.calendarName))
        if (item.location.isNotEmpty()) adapter.add(section(SECTION_LOCATION, R.id.detail_location to item.location))
        if (item.sticker.isNotEmpty()) adapter.add(DetailViewAdapter.Holder(SECTION_STICKER) { parent ->
            val image = layoutInflater.inflate(R.layout.sticker_panel_item, parent, false) as ImageView
            image.id = R.id.detail_sticker
            StickerPanelController.showSticker(image, item.sticker)
            parent.addView(image)
        })
        if (item.reminderMinutes.isNotEmpty()) adapter.add(section(SECTION_REMINDERS, R.id.detail_reminders to
            item.reminderMinutes.joinToString("\n") { resources.getQuantityString(R.plurals.detail_reminder_minutes, it, it) }))
        if (item.attendees.isNotEmpty()) adapter.add(DetailViewAdapter.Holder(SECTION_ATTENDEES) { parent ->
            val header = TextView(parent.context)
            parent.addView(header)
            val attendees = AttendeesView(parent.context, null)
            attendees.id = R.id.detail_attendees
            attendees.isEnabled = false
            attendees.setDetailViewId(R.id.detail_list)
            attendees.setOnAttendeeListChangedListener(AttendeeListPresenter(header))
            parent.addView(attendees)
            item.attendees.forEach { attendees.addAttendee(it, false) }
        })
        val list = root.requireViewById<DetailListView>(R.id.detail_list)
        list.setAdapter(adapter)
        adapter.itemMap?.items?.values?.forEach { it.bind() }
        root.requireViewById<View>(R.id.detail_delete_all).visibility = if (item.isRecurring) View.VISIBLE else View.GONE
        root.requireViewById<TextView>(R.id.detail_delete).setText(
            if (item.isRecurring) R.string.detail_delete_this else R.string.detail_delete)
    }

    /** A section of the detail list with one text per (id, text) pair. */
    private fun section(type: Int, vararg texts: Pair<Int, String>) = DetailViewAdapter.Holder(type) { parent ->
        for ((id, text) in texts) {
            val view = TextView(parent.context)
            view.id = id
            view.text = text
            if (id == R.id.detail_title) view.textSize = 22f
            if (id == R.id.detail_reminders) view.setOnClickListener { presenter?.openReminders() }
            parent.addView(view)
        }
    }

    /** Opens the editor; item null starts a new event from begin to end. */
    fun showEditor(item: EventRepository.EventItem?, begin: Long, end: Long) {
        val root = view ?: run {
            pendingShow = Runnable { showEditor(item, begin, end) }
            return
        }
        setMode(if (item == null) MODE_CREATE else MODE_EDIT)
        editing = item
        val start = if (begin > 0L) begin else (System.currentTimeMillis() / DetailPresenter.HOUR + 1) * DetailPresenter.HOUR
        root.requireViewById<EditText>(R.id.edit_title).setText(item?.title.orEmpty())
        root.requireViewById<EditText>(R.id.edit_location).setText(item?.location.orEmpty())
        val row = DateTimeViewHolder(requireContext(), SECTION_TIME, null)
        row.setEditable(true)
        row.listeners.setAllDayListener { row.updateAllDay(it) }
        row.loadState(Bundle().apply {
            putBoolean("event_is_all_day", item?.allDay ?: false)
            putString("event_time_zone", if (item?.allDay == true) "UTC" else timezone)
            putLong("event_start_millis", start)
            putLong("event_end_millis", if (end > start) end else start + DetailPresenter.HOUR)
        })
        row.onCreateView()
        row.bindViews()
        val holder = root.requireViewById<ViewGroup>(R.id.edit_date_time)
        holder.removeAllViews()
        holder.addView(row.itemView)
        dateTime = row
        rrule = item?.rrule
        showRepeat()
        latitude = item?.latitude
        longitude = item?.longitude
        setSticker(item?.sticker.orEmpty())
        val spinner = root.requireViewById<Spinner>(R.id.edit_calendar)
        val repository = presenter?.repository ?: return
        val appContext = requireContext().applicationContext
        ThreadPool.background.execute {
            val list = repository.writableCalendars()
            root.post {
                calendars = list
                spinner.adapter = ArrayAdapter(appContext, android.R.layout.simple_spinner_item, list)
                val index = list.indexOfFirst { it.id == item?.calendarId }
                if (index >= 0) spinner.setSelection(index)
            }
        }
    }

    /**
     * The editor's input, null before the editor is shown. Times are the date/time row's: an
     * all-day event from midnight UTC of its first day to midnight UTC after its last.
     */
    fun readEditor(): EventRepository.EventItem? {
        val root = view ?: return null
        val times = dateTime?.saveState() ?: return null
        val result = EventRepository.EventItem()
        result.begin = times.getLong("event_start_millis")
        result.end = times.getLong("event_end_millis")
        result.title = root.requireViewById<EditText>(R.id.edit_title).text.toString().trim()
        result.location = root.requireViewById<EditText>(R.id.edit_location).text.toString().trim()
        result.allDay = times.getBoolean("event_is_all_day")
        result.timezone = timezone
        val position = root.requireViewById<Spinner>(R.id.edit_calendar).selectedItemPosition
        result.calendarId = calendars.getOrNull(position)?.id ?: -1L
        editing?.let { result.description = it.description }
        result.rrule = rrule
        result.sticker = sticker
        result.latitude = latitude
        result.longitude = longitude
        return result
    }

    /** The start picked in the editor's date/time row, null before the editor is shown. */
    fun editorStart(): java.util.Calendar? = dateTime?.startCalendar?.calendar?.clone() as java.util.Calendar?

    /** A zone picked in the time zone picker: the editor reads and shows its times in it. */
    fun onTimeZoneChanged(zone: String) {
        timezone = zone
        dateTime?.onTimeZoneChanged(zone)
    }

    fun editorTitle(): String = view?.requireViewById<EditText>(R.id.edit_title)?.text?.toString().orEmpty()

    fun editorLocation(): String = view?.requireViewById<EditText>(R.id.edit_location)?.text?.toString().orEmpty()

    /** The sticker picked in the sticker picker becomes the editor's ("" for none). */
    fun setSticker(id: String) {
        sticker = id
        val image = view?.requireViewById<ImageView>(R.id.edit_sticker_image) ?: return
        image.visibility = if (id.isEmpty()) View.GONE else View.VISIBLE
        if (id.isNotEmpty()) StickerPanelController.showSticker(image, id)
    }

    /** The place picked in the location picker becomes the editor's location. */
    fun setLocation(address: String, latitude: Int, longitude: Int) {
        view?.requireViewById<EditText>(R.id.edit_location)?.setText(address)
        this.latitude = latitude
        this.longitude = longitude
    }

    /** The repeat chosen in the repeat picker becomes the editor's rule. */
    fun setRepeat(data: RepeatData) {
        val start = editorStart() ?: java.util.Calendar.getInstance(TimeZone.getTimeZone(timezone))
        rrule = data.toRecurrenceRule(start)
        showRepeat()
    }

    private fun showRepeat() {
        val root = view ?: return
        val start = editorStart() ?: java.util.Calendar.getInstance(TimeZone.getTimeZone(timezone))
        val data = RepeatData.fromRecurrenceRule(rrule, start)
        root.requireViewById<TextView>(R.id.edit_repeat).text = if (data.repeating) {
            RepeatDateUtils.buildDescription(requireContext(), getString(R.string.repeat_label_event), start, data, false, true)
        } else {
            getString(R.string.dont_repeat)
        }
    }

    /** What the screen shows, kept when the activity is recreated. */
    fun buildState(): Bundle {
        val state = Bundle()
        state.putBoolean("key_detail_mode", mode == MODE_VIEW)
        state.putLong("extra_event_id", presenter?.itemId ?: -1L)
        val root = view
        if (root != null && mode != MODE_VIEW) {
            state.putString("title", root.requireViewById<EditText>(R.id.edit_title).text.toString())
            state.putString("location", root.requireViewById<EditText>(R.id.edit_location).text.toString())
        }
        return state
    }

    companion object {
        const val MODE_CREATE = 1
        const val MODE_EDIT = 2
        const val MODE_VIEW = 8
        /** The reminder part, which takes results of the reminder screen. */
        const val COMPONENT_REMINDERS = 11
        const val SECTION_TITLE = 1
        const val SECTION_CALENDAR = 2
        const val SECTION_LOCATION = 3
        const val SECTION_REMINDERS = 4
        const val SECTION_ATTENDEES = 5
        const val SECTION_TIME = 6
        const val SECTION_STICKER = 7
    }
}
