package presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import binding.CarActivityBinding
import cache.ImageCache
import calendartype.CalendarType
import com.samsung.android.app.calendar.activity.RepeatCloneActivity
import ex.RepeatData
import com.samsung.android.app.calendar.activity.ReminderActivity
import com.samsung.android.app.calendar.activity.StickerPickerActivity
import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity
import com.samsung.android.calendar.R
import detail.PresenterCallback
import disposable.DisposableSet
import event.AttachmentSelectedEvent
import event.GoogleConsentEvent
import event.GoogleConsentUpdateEvent
import event.IntentResultEvent
import event.IntentUpdateEvent
import event.PauseAlertStateEvent
import event.RefreshEvent
import event.ReminderResultEvent
import event.StickerSelectedEvent
import event.TimezoneChangedEvent
import eventbus.FontSizeSeekListener
import factory.EventModel
import factory.ScreenHelper
import fragment.DetailFragment
import listeners.ListenerHolder
import loaders.ResourceLoader
import loading.DataLoader
import loading.ItemTask
import media.MediaLoader
import observers.ConsumerObserver
import reminderitem.ReminderItem
import repository.EventRepository
import java.util.function.Consumer

/**
 * Drives the event detail screen: shows an event, opens it for editing, creates a new one, saves
 * and deletes. The fragment (view) shows what the presenter gives it and reports the user's input.
 */
class DetailPresenter {
    @JvmField var repository: EventRepository? = null
    @JvmField var dataLoader: DataLoader? = null
    @JvmField var screenHelper: ScreenHelper? = null
    @JvmField var eventModel: EventModel? = null
    @JvmField var resourceLoader: ResourceLoader? = null
    @JvmField var binding: CarActivityBinding? = null
    @JvmField var imageCache: ImageCache? = null
    @JvmField var mediaLoader: MediaLoader? = null
    @JvmField var secondaryLoader: DataLoader? = null
    @JvmField var actionCallbacks: DetailActionCallbacks? = null
    @JvmField var isExternal = false
    @JvmField var hasModelData = false
    @JvmField var temporaryMode = false
    @JvmField var fromNotification = false
    @JvmField var needLaunchCalendarApp = false
    @JvmField var fontSizeListener: FontSizeSeekListener? = null
    @JvmField var listenerHolder: ListenerHolder? = null
    @JvmField var hasInstance = false
    @JvmField var instanceId = -1L
    @JvmField var fromSearch = false
    /** The DetailFragment while it is shown. */
    @JvmField var view: Any? = null
    /** Runs once the shown item is loaded (a result that arrived before it). */
    @JvmField var pendingAction: Runnable? = null
    @JvmField var viewCallback: PresenterCallback? = null
    @JvmField var dialogCallback: PresenterCallback? = null
    @JvmField var stateCallback: PresenterCallback? = null
    @JvmField val disposables = DisposableSet()
    /** 1 for calendar events, anything else for items of the data loader. */
    @JvmField var itemKind = 1
    @JvmField var itemId = -1L
    /** The event as last loaded or saved; null while creating a new one. */
    @JvmField var item: EventRepository.EventItem? = null
    /** The last results handed in by other screens, kept for the editor. */
    @JvmField val results = Bundle()

    private val fragment: DetailFragment? get() = view as DetailFragment?
    private val activity: Activity? get() = screenHelper?.activity

    /** Shows the item (VIEW), opens it for editing (EDIT) or starts a new event (no item). */
    fun start(eventId: Long, edit: Boolean) {
        itemId = eventId
        val fragment = fragment ?: return
        if (eventId == -1L) {
            fragment.showEditor(null, eventModel?.beginTime ?: 0L, eventModel?.endTime ?: 0L)
            runPending()
        } else {
            load(if (edit) DetailFragment.MODE_EDIT else DetailFragment.MODE_VIEW)
        }
    }

    private fun load(mode: Int) {
        val task: ItemTask<*> = if (itemKind == 1) repository?.loadItem(itemId) ?: return
        else dataLoader?.loadItem(itemId) ?: return
        val observer = ConsumerObserver(Consumer { loaded -> onItemLoaded(loaded as EventRepository.EventItem, mode) },
            ErrorHandler(3).also { it.presenter = this })
        disposables.add(observer)
        task.subscribe(observer)
    }

    fun onItemLoaded(loaded: EventRepository.EventItem, mode: Int) {
        item = loaded
        val fragment = fragment ?: return
        if (mode == DetailFragment.MODE_EDIT) {
            fragment.showEditor(loaded, loaded.begin, loaded.end)
        } else {
            fragment.showDetail(loaded, instanceBegin())
        }
        runPending()
    }

    /** The event could not be read (deleted meanwhile or a wrong id). */
    fun onItemMissing(error: Throwable) {
        Log.w("DetailPresenter", "load failed: $error")
        val activity = activity ?: return
        Toast.makeText(activity, R.string.detail_event_not_found, Toast.LENGTH_SHORT).show()
        activity.finish()
    }

    private fun runPending() {
        pendingAction?.let {
            pendingAction = null
            it.run()
        }
    }

    /** The begin of the shown occurrence: the launch's begin time, else the event's start. */
    fun instanceBegin(): Long {
        val begin = eventModel?.beginTime ?: -1L
        return if (begin > 0L) begin else item?.begin ?: 0L
    }

    fun dispatch(event: Any) {
        when (event) {
            is RefreshEvent -> if (itemId != -1L) load(fragment?.mode ?: DetailFragment.MODE_VIEW)
            is TimezoneChangedEvent -> fragment?.onTimeZoneChanged(event.timezone)
            is ReminderResultEvent -> {
                results.putInt("reminder_minutes", event.bundle.getInt("extra_reminder_item_value", -1))
                saveReminders(event.bundle)
            }
            is StickerSelectedEvent -> fragment?.setSticker(event.bundle.getString("event_sticker_id").orEmpty())
            is AttachmentSelectedEvent -> results.putBundle("attachments", event.bundle)
            is GoogleConsentEvent -> results.putBundle("google_consent", event.bundle)
            is GoogleConsentUpdateEvent -> results.putBundle("google_consent", event.bundle)
            is PauseAlertStateEvent -> results.putInt("pause_alert_state", event.state)
            is IntentResultEvent -> handleResultIntent(event.intent)
            is IntentUpdateEvent -> handleResultIntent(event.intent)
        }
    }

    /** Opens the reminder screen (request 200) on the shown event's reminders. */
    fun openReminders() {
        val shown = item ?: return
        val activity = activity ?: return
        activity.startActivityForResult(Intent(activity, ReminderActivity::class.java)
            .putExtra("extra_reminder_data_list", ArrayList(shown.reminderMinutes.map { ReminderItem(it, 1) }))
            .putExtra("extra_is_allday", shown.allDay), 200)
    }

    /** The reminders chosen on the reminder screen replace the shown event's; the event is shown again. */
    private fun saveReminders(bundle: Bundle) {
        val repository = repository ?: return
        val id = item?.id ?: return
        val chosen = bundle.getSerializable("extra_reminder_data_list") as? ArrayList<*> ?: return
        val task = ItemTask { repository.saveReminders(id, chosen.filterIsInstance<ReminderItem>()); id }
        val observer = ConsumerObserver(Consumer { load(DetailFragment.MODE_VIEW) }, ErrorHandler(3).also { it.presenter = this })
        disposables.add(observer)
        task.subscribe(observer)
    }

    /** A result intent that names an event shows that event. */
    fun handleResultIntent(intent: Intent) {
        val id = intent.getLongExtra("extra_event_id", -1L)
        if (id != -1L) start(id, false)
    }

    fun edit() {
        item?.let { fragment?.showEditor(it, it.begin, it.end) }
    }

    /**
     * Saves the editor's input. An end before the start moves the start: a timed event then
     * starts an hour before its end, an all-day event on its end day (as the date picker does).
     * An empty title is saved empty and shown as "(No title)".
     */
    fun save(input: EventRepository.EventItem) {
        val repository = repository ?: return
        if (input.calendarId == -1L) {
            activity?.let { Toast.makeText(it, R.string.detail_no_calendar, Toast.LENGTH_SHORT).show() }
            return
        }
        if (input.end < input.begin) {
            input.begin = if (input.allDay) input.end else input.end - HOUR
        }
        val previous = item
        if (previous != null) {
            input.id = previous.id
            input.timezone = previous.timezone
        }
        val task = ItemTask { repository.save(input) }
        val observer = ConsumerObserver(Consumer { id ->
            itemId = id as Long
            load(DetailFragment.MODE_VIEW)
        }, ErrorHandler(3).also { it.presenter = this })
        disposables.add(observer)
        task.subscribe(observer)
    }

    /** Deletes the shown occurrence (all false) or the whole event, then closes the screen. */
    fun delete(all: Boolean) {
        val repository = repository ?: return
        val shown = item ?: return
        val begin = instanceBegin()
        val observer = ConsumerObserver(Consumer { deleted ->
            val activity = activity ?: return@Consumer
            if (deleted == true) {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("extra_event_id", shown.id))
                activity.finish()
            } else {
                Toast.makeText(activity, R.string.detail_delete_failed, Toast.LENGTH_SHORT).show()
            }
        }, ErrorHandler(3).also { it.presenter = this })
        disposables.add(observer)
        ItemTask { repository.delete(shown, begin, all) }.subscribe(observer)
    }

    /** Opens the repeat picker on the editor's rule, from the editor's start (result: request 300). */
    fun openRepeat() {
        val activity = activity ?: return
        val fragment = fragment ?: return
        val start = fragment.editorStart() ?: java.util.Calendar.getInstance()
        val intent = Intent(activity, RepeatCloneActivity::class.java)
        intent.putExtra(RepeatData.KEY_DATA, RepeatData.fromRecurrenceRule(fragment.rrule, start))
        intent.putExtra("repeat_base_time_millis", start.timeInMillis)
        intent.putExtra("repeat_base_time_timezone", start.timeZone.id)
        intent.putExtra("support_repeat_on", true)
        intent.putExtra("key_calendar_type", CalendarType.DETAIL.value)
        activity.startActivityForResult(intent, REQUEST_REPEAT)
    }

    /** The repeat picker's answer: its repeat becomes the editor's rule. */
    fun onRepeatResult(extras: Bundle) {
        val data = extras.getSerializable(RepeatData.KEY_DATA, RepeatData::class.java) ?: return
        fragment?.setRepeat(data)
    }

    /** Opens the sticker picker on the editor's sticker, under the editor's title (result: request 700). */
    fun openStickerPicker() {
        val activity = activity ?: return
        val fragment = fragment ?: return
        activity.startActivityForResult(Intent(activity, StickerPickerActivity::class.java)
            .putExtra("sticker_id", arrayOf(fragment.sticker.ifEmpty { null }, null))
            .putStringArrayListExtra("titles", arrayListOf(fragment.editorTitle()))
            .putExtra("detail_source_view", CalendarType.DETAIL.value), REQUEST_STICKER)
    }

    /** Opens the location picker on the editor's place (result: request 100, "bundle_key_location_result"). */
    fun openLocationPicker() {
        val activity = activity ?: return
        val fragment = fragment ?: return
        activity.startActivityForResult(Intent(activity, LocationActivity::class.java)
            .putExtra("bundle_key_address", fragment.editorLocation())
            .putExtra("bundle_key_latitude", fragment.latitude ?: 0)
            .putExtra("bundle_key_longitude", fragment.longitude ?: 0)
            .putExtra("key_calendar_type", CalendarType.DETAIL.value), REQUEST_LOCATION)
    }

    /** The picked place (bundle_key_address, coordinates in microdegrees) becomes the editor's location. */
    fun onLocationResult(bundle: Bundle) {
        val address = bundle.getString("bundle_key_address") ?: return
        fragment?.setLocation(address, bundle.getInt("bundle_key_latitude"), bundle.getInt("bundle_key_longitude"))
    }

    /** Leaves the screen; an open editor is dropped unsaved. */
    fun close() {
        activity?.finish()
    }

    fun onResultDelivered() {
        runPending()
    }

    companion object {
        const val HOUR = 3_600_000L
        const val REQUEST_REPEAT = 300
        const val REQUEST_LOCATION = 100
        const val REQUEST_STICKER = 700
    }
}
