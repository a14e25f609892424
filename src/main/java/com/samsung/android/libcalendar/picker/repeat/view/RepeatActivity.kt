/*
 * Lets the user choose how an item repeats and returns the choice as an activity result. onCreate
 * builds one Bundle per repeat-type row (no repeat, optional minute and hour, day, week, month,
 * year), each holding a label, a type and its own RepeatData. A RepeatAdapter shows these rows,
 * and a RepeatDurationController drives the duration section. selectedIndex marks the current row.
 * selectItem, updateRepeatOption and the EventBus until-date handler edit that row's data and
 * refresh the description text. Settings come from the saved state or the launch extras under the
 * same keys that onSaveInstanceState writes. onBackPressed normalizes the current RepeatData, puts
 * it into a RESULT_OK intent and finishes.
 */
package com.samsung.android.libcalendar.picker.repeat.view

import a.ActivityStack
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.RepeatPickerOptions
import androidx.appcompat.widget.AppClickListener
import androidx.appcompat.widget.AppFocusChangeListener
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.picker.widget.SeslDatePicker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calendartype.CalendarType
import aw.MultiWindowUtils
import com.samsung.android.libcalendar.common.sesl.view.CalendarNestedScrollView
import com.samsung.android.libcalendar.common.sesl.view.CustomFloatingToolbarLayout
import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerLinearLayout
import com.samsung.android.libcalendar.common.sesl.view.roundedcorner.RoundedCornerRelativeLayout
import com.samsung.android.libcalendar.picker.repeat.view.viewholder.RepeatListEditText
import com.samsung.android.view.SemWindowManager
import em.DelayedLayoutTask
import ex.RepeatData
import ex.RepeatRule
import fx.DurationOptionClickListener
import fx.DurationTextWatcher
import com.samsung.android.calendar.R
import fx.RepeatDurationController
import fx.RepeatDurationListener
import fx.UntilEndDateChangedEvent
import gx.RepeatDateUtils
import hx.RepeatBinding
import hx.RepeatDurationBinding
import ix.BaseActivity
import java.util.ArrayList
import java.util.Calendar
import java.util.Optional
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import ju.ViewLookup
import jw.AppTrace
import jx.RepeatAdapter
import jx.RepeatChangeListener
import jx.RepeatListener
import lv.DeviceTypeUtils
import ot.TextFormatUtils
import qs.ActivityUtils
import qs.DisplayUtils
import qs.Logger
import uv.DeviceUtils
import uv.TouchUtils
import vv.DateLimits
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import zt.FinishRequestEvent
import zv.InsetsAnimationCallback

open class RepeatActivity : BaseActivity(), RepeatListener, RepeatChangeListener, RepeatDurationListener {

    init {
        // onBackPressed sends its AppTrace events only when this flag is false.
        isLoggingEnabled = true
    }

    /**
     * Assigned in onCreate before any other use; insetsListener and updateDescription read it, so
     * neither may run earlier.
     */
    private lateinit var binding: RepeatBinding
    /**
     * Set in onCreate; every later use goes through a null-safe call.
     */
    private var repeatDurationController: RepeatDurationController? = null
    /**
     * Holds one option value per repeat type, computed from baseDate. There are six entries for
     * types 0-5 with time repeat and four for types 2-5 without, in the same order as the types
     * array in onCreate. It is cleared in onDestroy.
     */
    private var monthYearSelection: IntArray? = null
    private var supportTimeRepeat = false
    private var supportRepeatOn = false
    private var supportRepeatMultipleDatesOn = false
    private var supportRepeatSelectDateOn = false
    /**
     * Only read from the incoming bundle and written back in onSaveInstanceState.
     */
    private var floatingCondition = false
    /**
     * Selects the reminder wording in updateDescription and is passed on to
     * RepeatDateUtils.buildDescription.
     */
    private var fromTabReminder = false
    private var adapter: RepeatAdapter? = null
    /**
     * Index into listItems of the selected row. It starts at 0, the no-repeat row, and
     * getCurrentRepeatData and onConfigurationChanged read it.
     */
    private val selectedIndex = AtomicInteger(0)
    /**
     * Reference date for default weekdays, month days, until dates and descriptions. It is
     * replaced in onCreate when the bundle carries repeat_base_time_millis.
     */
    private var baseDate: Calendar = Calendar.getInstance()
    /**
     * One Bundle per row with key_label, key_type and key_data. The no-repeat row is always index
     * 0, which selectItem relies on when it treats position 0 as no repeat.
     */
    private var listItems = ArrayList<Bundle>()
    /**
     * Row indexes whose option value is 0, plus the marker 100 when the base date is the last
     * supported day. The list is copied into adapter.positions.
     */
    private val positions = ArrayList<Int>()
    /**
     * Filled from outside this class; updateRepeatOption copies it into the row's days when the
     * custom monthly dates option is chosen.
     */
    val selectedDates = ArrayList<Int>()
    /**
     * Copied into the row's months by updateRepeatOption when the custom yearly month option is
     * chosen.
     */
    val selectedMonths = ArrayList<Int>()
    /**
     * Passed to MultiWindowUtils.shouldFinish when the multi-window mode changes.
     */
    private var calendarType = CalendarType.DETAIL
    /**
     * Despite its name, it stores the value of MultiWindowUtils.getWindowMode, and
     * onConfigurationChanged compares it against the mode after a change.
     */
    private var lastConfigOrientation = -1

    /**
     * Handed to TouchUtils.isOutsideTouch by onTouchEvent.
     */
    private val touchRect = Rect()

    private val inputMethodManager by lazy { getSystemService(InputMethodManager::class.java) }

    // Keeps the scroll content above the keyboard while it is shown.
    private val insetsListener: (WindowInsets) -> Unit = { insets ->
        val scrollView = binding.repeatScrollView as CalendarNestedScrollView
        scrollView.setPadding(
            scrollView.paddingLeft,
            scrollView.paddingTop,
            scrollView.paddingRight,
            insets.getInsets(WindowInsets.Type.ime()).bottom
        )
    }

    /**
     * Returns the key_data of the selected row. It gives null instead of throwing when the index
     * is outside listItems, for example after onDestroy has cleared the list, or when the stored
     * value has the wrong type.
     */
    fun getCurrentRepeatData(): RepeatData? {
        return try {
            listItems[selectedIndex.get()].getSerializable("key_data", RepeatData::class.java)
        } catch (e1: ClassCastException) {
            Log.e("RepeatActivity", "Fail to get Current RepeatData: $e1")
            null
        } catch (e1: IndexOutOfBoundsException) {
            Log.e("RepeatActivity", "Fail to get Current RepeatData: $e1")
            null
        }
    }

    /**
     * Throws with the resource name when a view is missing, so a layout lacking any looked-up view
     * fails at once in onCreate.
     */
    private fun requireChildView(parent: View, id: Int): View {
        return ViewLookup.findChildView<View>(id, parent)
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Runs before inflation so the window layout is settled before the content is set.
        DeviceUtils.updateWindowLayout(this)

        // Inflated without a parent; the root must be a CoordinatorLayout, or the cast below
        // fails.
        val root = layoutInflater.inflate(R.layout.repeat_activity, null, false)
        val rootLayout = root as CoordinatorLayout
        val durationSubHeaderContainer = requireChildView(root, R.id.duration_sub_header_container) as LinearLayout
        val repeatContainer = requireChildView(root, R.id.repeat_container) as RoundedCornerRelativeLayout
        val repeatContentContainer = requireChildView(root, R.id.repeat_content_container) as LinearLayout
        val repeatDescriptionText = requireChildView(root, R.id.repeat_description_text) as TextView
        // Looked up only so that a missing container fails early; the result is not kept.
        requireChildView(root, R.id.repeat_description_text_container) as FrameLayout
        val repeatDurationContainer = requireChildView(root, R.id.repeat_duration_container) as RoundedCornerRelativeLayout
        val durationView = requireChildView(root, R.id.repeat_duration_view)
        val containerContinuously = requireChildView(durationView, R.id.duration_container_continuously) as LinearLayout
        val containerEndCount = requireChildView(durationView, R.id.duration_container_end_count) as LinearLayout
        val containerEndDate = requireChildView(durationView, R.id.duration_container_end_date) as LinearLayout
        val datePicker = requireChildView(durationView, R.id.duration_date_Picker) as SeslDatePicker
        val radioContinuously = requireChildView(durationView, R.id.radio_button_continuously) as RadioButton
        val radioEndCount = requireChildView(durationView, R.id.radio_button_end_count) as RadioButton
        val radioEndDate = requireChildView(durationView, R.id.radio_button_end_date) as RadioButton
        val endCountEditText = requireChildView(durationView, R.id.repeat_duration_end_count_edit_text) as RepeatListEditText
        val titleContinuously = requireChildView(durationView, R.id.repeat_duration_title_continuously) as TextView
        val titleEndCountPost = requireChildView(durationView, R.id.repeat_duration_title_end_count_post) as TextView
        val titleEndCountPre = requireChildView(durationView, R.id.repeat_duration_title_end_count_pre) as TextView
        val titleEndDate = requireChildView(durationView, R.id.repeat_duration_title_end_date) as TextView
        // Groups the duration views for RepeatDurationController, and the argument order must
        // match that binding's constructor.
        val durationBinding = RepeatDurationBinding(
            durationView as RoundedCornerLinearLayout, containerContinuously, containerEndCount, containerEndDate,
            datePicker, radioContinuously, radioEndCount, radioEndDate, endCountEditText,
            titleContinuously, titleEndCountPost, titleEndCountPre, titleEndDate
        )
        val repeatItemList = requireChildView(root, R.id.repeat_item_list) as RecyclerView
        val repeatScrollView = requireChildView(root, R.id.repeat_scroll_view) as CalendarNestedScrollView
        val repeatToolbar = requireChildView(root, R.id.repeat_toolbar) as Toolbar
        val floatingToolbarLayout = requireChildView(root, R.id.sesl_floating_toolbar_layout) as CustomFloatingToolbarLayout
        // Looked up only to check that it exists.
        requireChildView(root, R.id.sub_header_text) as TextView

        val binding = RepeatBinding()
        binding.root = rootLayout
        binding.durationSubHeaderContainer = durationSubHeaderContainer
        binding.repeatContainer = repeatContainer
        binding.repeatContentContainer = repeatContentContainer
        binding.repeatDescriptionText = repeatDescriptionText
        binding.repeatDurationContainer = repeatDurationContainer
        binding.repeatDurationView = durationBinding
        binding.repeatItemList = repeatItemList
        binding.repeatScrollView = repeatScrollView
        binding.repeatToolbar = repeatToolbar
        binding.floatingToolbarLayout = floatingToolbarLayout
        this.binding = binding
        setContentView(rootLayout)

        (this.binding.repeatContainer as RoundedCornerRelativeLayout).setRoundedCorners(15)
        val scrollView = this.binding.repeatScrollView as CalendarNestedScrollView
        val themeColor = R.color.theme_color
        scrollView.apply {
            // The top and bottom values come from dimension resources, so the scrollbar spacing
            // follows the theme rather than code.
            seslSetScrollbarVerticalPadding(
                resources.getDimensionPixelSize(R.dimen.repeat_container_scroll_top_padding),
                resources.getDimensionPixelSize(R.dimen.repeat_container_scroll_bottom_padding)
            )
            seslSetFillHorizontalPaddingEnabled(true, resources.getColor(themeColor, null))
        }
        (this.binding.floatingToolbarLayout as CustomFloatingToolbarLayout).setNestedScrollView(scrollView)
        scrollView.seslSetFadingEdgeEnabled(true)
        scrollView.setOnScrollChangeListener { _, _, _, _, _ -> }

        // The callback watches system bars and display cutout, with the IME as a separate type.
        // Its IME handling calls insetsListener, which pads the scroll view's bottom by the
        // keyboard height.
        val insets = WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
        val imeType = WindowInsets.Type.ime()
        val listener = InsetsAnimationCallback(null, insets, imeType, insetsListener, null)
        // The same object is installed both as the insets animation callback and as the
        // apply-insets listener.
        window?.decorView?.setWindowInsetsAnimationCallback(listener)
        window?.decorView?.setOnApplyWindowInsetsListener(listener)

        // The controller needs its context, both containers and the duration binding before any
        // setDuration call. ignoreDateChange is a fresh flag that selectItem raises before it
        // moves the date picker itself.
        val controller = RepeatDurationController()
        controller.context = (this.binding.root as CoordinatorLayout).context
        val durationContainer = this.binding.repeatDurationContainer as RoundedCornerRelativeLayout
        controller.durationContainer = durationContainer
        controller.subHeaderContainer = this.binding.durationSubHeaderContainer as LinearLayout
        controller.durationBinding = this.binding.repeatDurationView as RepeatDurationBinding
        controller.supportDuration = true
        controller.ignoreDateChange = AtomicBoolean()
        durationContainer.setRoundedCorners(15)
        repeatDurationController = controller

        // The caller's settings (the launch extras, or the saved state under the same keys).
        Optional.ofNullable(bundle ?: intent.extras).ifPresent {
            if (it.containsKey("repeat_base_time_millis")) {
                // When no timezone id is stored, the device default zone is used.
                baseDate = Calendar.getInstance(java.util.TimeZone.getTimeZone(it.getString("repeat_base_time_timezone") ?: java.util.TimeZone.getDefault().id))
                baseDate.timeInMillis = it.getLong("repeat_base_time_millis")
            }
            supportTimeRepeat = it.getBoolean("support_time_repeat", supportTimeRepeat)
            supportRepeatOn = it.getBoolean("support_repeat_on", supportRepeatOn)
            supportRepeatMultipleDatesOn = it.getBoolean("support_repeat_multiple_dates_on", supportRepeatMultipleDatesOn)
            supportRepeatSelectDateOn = it.getBoolean("support_repeat_select_date_on", supportRepeatSelectDateOn)
            floatingCondition = it.getBoolean("floating_condition", floatingCondition)
            fromTabReminder = it.getBoolean("from_tab_reminder", fromTabReminder)
            calendarType = CalendarType.fromValue(it.getInt("key_calendar_type", calendarType.value))
        }
        // Reads key_data from the same bundle; a missing bundle or a missing value gives an empty
        // RepeatData.
        val repeatData = Optional.ofNullable(bundle ?: intent.extras).map {
            it.getSerializable("key_data", RepeatData::class.java) ?: RepeatData()
        }.orElseGet { RepeatData() }

        // Wires the end-count text field and the three option containers to the controller. The
        // listeners carry fixed mode numbers (0, 1 and 4, and 17 with the base date), which those
        // listener classes interpret.
        repeatDurationController?.let { durationController ->
            val calendar = baseDate
            val views = durationController.durationBinding as RepeatDurationBinding
            val editText = views.repeatDurationEndCountEditText
            // IME_FLAG_NO_FULLSCREEN stops the keyboard from taking the whole screen when the
            // count is typed in landscape.
            editText.imeOptions = editText.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN
            editText.addTextChangedListener(DurationTextWatcher(durationController, 0))
            editText.setFocusable(true)
            editText.onFocusChangeListener = AppFocusChangeListener(durationController, 4)
            views.durationContainerContinuously.setOnClickListener(DurationOptionClickListener(durationController, 0))
            views.durationContainerEndCount.setOnClickListener(DurationOptionClickListener(durationController, 1))
            views.durationContainerEndDate.setOnClickListener(AppClickListener(17, durationController, calendar))
        }
        // Lets the controller report back through the RepeatDurationListener methods, such as
        // onUntilEndDateChanged.
        repeatDurationController?.listener = this

        val toolbar = this.binding.repeatToolbar as Toolbar
        setSupportActionBar(toolbar)
        // The up arrow goes through onBackPressed, so it also returns the result.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.repeat)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.show()
        }

        // Option values are taken for each type index from baseDate, and the array length must
        // match the types array used when positions are built.
        monthYearSelection = if (supportTimeRepeat) {
            intArrayOf(RepeatDateUtils.getOptionValue(0, baseDate), RepeatDateUtils.getOptionValue(1, baseDate), RepeatDateUtils.getOptionValue(2, baseDate),
                RepeatDateUtils.getOptionValue(3, baseDate), RepeatDateUtils.getOptionValue(4, baseDate), RepeatDateUtils.getOptionValue(5, baseDate))
        } else {
            intArrayOf(RepeatDateUtils.getOptionValue(2, baseDate), RepeatDateUtils.getOptionValue(3, baseDate),
                RepeatDateUtils.getOptionValue(4, baseDate), RepeatDateUtils.getOptionValue(5, baseDate))
        }
        // Every repeating row gets its own RepeatRule built from the incoming rule, so later edits
        // to one row's rule leave the others alone.
        val data = repeatData.currentRule()
        val time = baseDate
        val isLunar = repeatData.isLunar
        val isTimeRepeat = supportTimeRepeat
        val items = ArrayList<Bundle>()
        // The no-repeat row uses type -1 and an empty RepeatData and is always added first.
        val noRepeatItem = Bundle()
        noRepeatItem.putString("key_label", getString(R.string.dont_repeat))
        noRepeatItem.putInt("key_type", -1)
        noRepeatItem.putSerializable("key_data", RepeatData())
        items.add(noRepeatItem)
        // Minute and hour rows are offered only when time repeat is supported.
        if (isTimeRepeat) {
            val minutesItem = Bundle()
            minutesItem.putString("key_label", "Every minutes")
            minutesItem.putInt("key_type", 0)
            val minutesData = RepeatData()
            minutesData.initialize()
            minutesData.rule = RepeatRule(data)
            minutesData.repeatType = 0
            minutesData.isLunar = isLunar
            minutesItem.putSerializable("key_data", minutesData)
            items.add(minutesItem)
            val hoursItem = Bundle()
            hoursItem.putString("key_label", "Every hours")
            hoursItem.putInt("key_type", 1)
            val hoursData = RepeatData()
            hoursData.initialize()
            hoursData.rule = RepeatRule(data)
            hoursData.repeatType = 1
            hoursData.isLunar = isLunar
            hoursItem.putSerializable("key_data", hoursData)
            items.add(hoursItem)
        }
        val dayItem = Bundle()
        dayItem.putString("key_label", getString(R.string.every_day))
        dayItem.putInt("key_type", 2)
        val dayData = RepeatData()
        dayData.initialize()
        dayData.rule = RepeatRule(data)
        dayData.isLunar = isLunar
        dayItem.putSerializable("key_data", dayData)
        items.add(dayItem)
        val weekItem = Bundle()
        weekItem.putString("key_label", getString(R.string.every_week))
        weekItem.putInt("key_type", 3)
        val weekData = RepeatData()
        weekData.initialize()
        weekData.rule = RepeatRule(data)
        weekData.repeatType = 3
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the array index; for
        // example, a Wednesday base date (4) marks weekDays[3].
        weekData.weekDays[time.get(Calendar.DAY_OF_WEEK) - 1] = true
        weekData.isLunar = isLunar
        weekItem.putSerializable("key_data", weekData)
        items.add(weekItem)
        val monthItem = Bundle()
        monthItem.putString("key_label", getString(R.string.every_month))
        monthItem.putInt("key_type", 4)
        val monthData = RepeatData()
        monthData.initialize()
        monthData.rule = RepeatRule(data)
        monthData.repeatType = 4
        monthData.option = 0
        monthData.isLunar = isLunar
        monthItem.putSerializable("key_data", monthData)
        items.add(monthItem)
        val yearItem = Bundle()
        yearItem.putString("key_label", getString(R.string.every_year))
        yearItem.putInt("key_type", 5)
        val yearData = RepeatData()
        yearData.initialize()
        yearData.rule = RepeatRule(data)
        yearData.repeatType = 5
        yearData.option = 4
        yearData.isLunar = isLunar
        yearItem.putSerializable("key_data", yearData)
        items.add(yearItem)
        // The row order here gives the same indexes as getPositionOfType: 0 none, then 1-6 with
        // time repeat, or 1-4 without. Both must change together.
        this.listItems = items

        val calendar: Calendar = baseDate
        (this.binding.repeatItemList as RecyclerView).layoutManager = LinearLayoutManager(this, 1, false)
        // The adapter gets the incoming data, the base date and this activity as its listener, and
        // then receives a copy of the row list.
        val repeatAdapter = RepeatAdapter(repeatData, calendar, this)
        val list = this.listItems
        repeatAdapter.items.apply {
            clear()
            addAll(list)
        }
        repeatAdapter.notifyDataSetChanged()
        // These are static options shared through RepeatPickerOptions, and they are set before the
        // adapter is attached to the list.
        RepeatPickerOptions.supportRepeatOn = supportRepeatOn
        RepeatPickerOptions.supportRepeatMultipleDatesOn = supportRepeatMultipleDatesOn
        RepeatPickerOptions.supportRepeatSelectDateOn = supportRepeatSelectDateOn
        adapter = repeatAdapter
        (this.binding.repeatItemList as RecyclerView).adapter = repeatAdapter
        // Duration type 2 is the until-date case, so the controller prepares its date picker from
        // the incoming rule.
        if (repeatData.currentRule().durationType == 2) {
            repeatDurationController?.initUntilDate(this, baseDate, repeatData.repeatType, repeatData.currentRule(), repeatData.isLunar)
        }

        val values = monthYearSelection
        // monthYearSelection was assigned just above, so this block always runs in onCreate.
        if (values != null) {
            // For example, without time repeat the types are [2,3,4,5]. The week row (type 3) maps
            // to values[1], and if that is 0 its list index 2 is added to positions. The no-repeat
            // row (type -1) has no index and is skipped.
            val types = if (supportTimeRepeat) intArrayOf(0, 1, 2, 3, 4, 5) else intArrayOf(2, 3, 4, 5)
            val filter = listItems.stream().filter { item: Bundle ->
                val index = types.indexOf(item.getInt("key_type", -1))
                index >= 0 && values[index] == 0
            }
            filter?.forEach { item: Bundle -> positions.add(listItems.indexOf(item)) }

            // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, compared against the last day of
            // DateLimits.MAX_YEAR. 100 is used because no row index reaches it (the highest is 6).
            val repeatDate = baseDate.clone() as Calendar
            val lastDate = Calendar.getInstance()
            lastDate.set(DateLimits.MAX_YEAR, 11, 31, 0, 0)
            // Marks the case where the base date is the last supported day.
            if (repeatDate[1] == lastDate[1] && repeatDate[2] == lastDate[2] && repeatDate[5] == lastDate[5]) {
                positions.add(100)
            }
            val currentAdapter = adapter
            if (currentAdapter != null) {
                // The adapter receives the positions list, replacing any earlier contents.
                currentAdapter.positions.apply {
                    clear()
                    addAll(positions)
                }
            }

            // For a repeating input, the row whose key_type equals the repeat type (row 0 if none)
            // takes the incoming data itself, so its custom options survive. That row is then
            // selected and the duration section is loaded from the rule.
            if (repeatData.repeating) {
                val type = repeatData.repeatType
                val index = listItems.stream().filter {
                    it.getInt("key_type") == type
                }.map {
                    listItems.indexOf(it)
                }.findAny().orElse(0)
                val itemList = listItems
                val item: Bundle = itemList[index]
                item.putSerializable("key_data", repeatData)
                itemList[index] = item
                selectItem(index, false)
                val repeatRule: RepeatRule = repeatData.currentRule()
                repeatDurationController?.setDuration(repeatRule.durationType, repeatRule.count, false, repeatRule.untilDate, repeatData.isLunar)
            } else {
                selectItem(0, false)
            }
        }

        // The same theme color is reapplied in onConfigurationChanged.
        DeviceUtils.updateBackgroundColor(this, this.binding.repeatContentContainer as LinearLayout, themeColor)
        // This baseline is what onConfigurationChanged compares against.
        lastConfigOrientation = MultiWindowUtils.getWindowMode(this)
        // Removed again in onDestroy.
        ActivityStack.add(this)
        // On SDK 36 and later the raw priority -2 is passed, and otherwise the default priority.
        // backCallback is a property initialized during construction, so it already exists here.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(
            if (Build.VERSION.SDK_INT >= 36) -2 else OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            backCallback
        )
        updateStatusBar()
    }

    /**
     * Registers only while started, so FinishRequestEvent and UntilEndDateChangedEvent arrive only
     * between onStart and onStop. The isRegistered check avoids EventBus's error on a second
     * registration.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().apply { if (!isRegistered(this@RepeatActivity)) { register(this@RepeatActivity) } }
    }

    override fun onStop() {
        EventBus.getDefault().apply { if (isRegistered(this@RepeatActivity)) { unregister(this@RepeatActivity) } }
        super.onStop()
    }

    /**
     * Writes the keys that onCreate reads back, plus the duration support and visibility flags,
     * which onCreate does not read. When no current RepeatData can be read, only these flags are
     * saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putLong("repeat_base_time_millis", baseDate.timeInMillis)
        outState.putString("repeat_base_time_timezone", baseDate.timeZone.id)
        outState.putBoolean("support_time_repeat", supportTimeRepeat)
        outState.putBoolean("support_repeat_on", supportRepeatOn)
        outState.putBoolean("support_repeat_multiple_dates_on", supportRepeatMultipleDatesOn)
        outState.putBoolean("support_repeat_select_date_on", supportRepeatSelectDateOn)
        outState.putBoolean("support_repeat_duration", repeatDurationController?.supportDuration ?: true)
        outState.putBoolean("support_repeat_duration_visibility", repeatDurationController?.durationVisible ?: true)
        outState.putBoolean("floating_condition", floatingCondition)
        outState.putBoolean("from_tab_reminder", fromTabReminder)
        outState.putInt("key_calendar_type", calendarType.value)

        val repeatData = getCurrentRepeatData() ?: return
        repeatData.writeTo(outState)
    }

    /**
     * Records the new window mode at once. 800 ms later it compares the mode held before the
     * change with the mode at that time, and if they differ it reselects the current row to
     * refresh the description, duration section and highlight.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        DeviceUtils.updateWindowLayout(this)
        val previousMode = lastConfigOrientation
        lastConfigOrientation = MultiWindowUtils.getWindowMode(this@RepeatActivity)
        Handler(Looper.getMainLooper()).postDelayed({
            if (previousMode != MultiWindowUtils.getWindowMode(this)) {
                selectItem(selectedIndex.get(), false)
            }
        }, 800L)
        super.onConfigurationChanged(newConfig)
        DeviceUtils.updateBackgroundColor(this, binding.repeatContentContainer as LinearLayout, R.color.theme_color)
        updateStatusBar()
    }

    /**
     * Hides the keyboard, repairs the current data, returns it with RESULT_OK and finishes. With
     * no readable data, it finishes without setting a result.
     */
    override fun onBackPressed() {
        DeviceUtils.hideSoftInput(this)
        val repeatData = getCurrentRepeatData()
        if (repeatData != null) {
            // A weekly repeat needs at least one day; fall back to the base date's weekday.
            if (repeatData.repeatType == 3) {
                val weekDays = repeatData.weekDays
                val length = weekDays.size
                var i = 0
                while (true) {
                    if (i >= length) {
                        repeatData.weekDays[baseDate.get(Calendar.DAY_OF_WEEK) - 1] = true
                        break
                    } else if (weekDays[i]) {
                        break
                    } else {
                        i++
                    }
                }
            }
            val updateIntent = Intent()
            val rule = repeatData.currentRule()
            // For the count option (type 1), the typed text decides the result. Empty text
            // switches to type 0, and text that fails to parse, such as letters or a number beyond
            // Int range, keeps the count at 1.
            if (rule.durationType == 1) {
                val text = repeatDurationController?.let {
                    (it.durationBinding as RepeatDurationBinding).repeatDurationEndCountEditText.text.toString()
                } ?: ""
                if (TextFormatUtils.isEmpty(text)) {
                    rule.durationType = 0
                } else {
                    var count = 1
                    try {
                        count = Integer.parseInt(text)
                    } catch (e: NumberFormatException) {
                    }
                    rule.count = count
                }
            }
            // The data receives a fresh copy of the adjusted rule before it is written into the
            // result extras.
            repeatData.rule = RepeatRule(rule)
            val extras = Bundle()
            repeatData.writeTo(extras)
            // Added next to the written RepeatData so the receiver of the result can see that it
            // came from this picker.
            extras.putBoolean("from_picker", true)
            updateIntent.putExtras(extras)
            setResult(Activity.RESULT_OK, updateIntent)
            val repeatType = repeatData.repeatType
            val durationType = rule.durationType
            if (!isLoggingEnabled) {
                AppTrace.sendEvent("134", "3020", (repeatType + 1).toString())
                AppTrace.sendEvent("134", "1344", (durationType + 1).toString())
            }
        }
        // finish is called before the superclass handles back.
        finish()
        super.onBackPressed()
    }

    /**
     * Every row takes the new lunar flag, but only the selected row gets the option, the
     * custom-selection flag and new days or months. Each changed RepeatData is put back into its
     * Bundle.
     */
    fun updateRepeatOption(optionId: Int, option: Int, isLunar: Boolean) {
        val size = listItems.size
        for (i2 in 0 until size) {
            val bundle: Bundle = listItems[i2]
            val repeatData = bundle.getSerializable("key_data", RepeatData::class.java)
            if (repeatData != null) {
                repeatData.isLunar = isLunar
                if (selectedIndex.get() == i2) {
                    repeatData.option = option
                    repeatData.isCustomSelection = optionId == R.id.repeat_monthly_select_Dates || optionId == R.id.repeat_yearly_select_month

                    val calendar = baseDate
                    // A single default value: the base day of month for the monthly-day option,
                    // otherwise the 1-based month. For example, a base date on the 15th gives
                    // [15], and Calendar.MONTH 2 gives [3].
                    val defaultValues: ArrayList<Int> = arrayListOf(if (optionId == R.id.repeat_monthly_day) calendar.get(Calendar.DAY_OF_MONTH) else 1 + calendar.get(Calendar.MONTH))
                    if (optionId == R.id.repeat_monthly_day || optionId == R.id.repeat_monthly_select_Dates) {
                        val list = if (optionId == R.id.repeat_monthly_day) defaultValues else selectedDates
                        repeatData.days.apply {
                            clear()
                            addAll(list)
                        }
                    }

                    if (optionId == R.id.repeat_yearly_day || optionId == R.id.repeat_yearly_lunar_day || optionId == R.id.repeat_yearly_select_month) {
                        val list1: ArrayList<Int> = if (optionId == R.id.repeat_yearly_select_month) selectedMonths else defaultValues
                        repeatData.months.apply {
                            clear()
                            addAll(list1)
                        }
                    }
                    updateDescription(repeatData)
                    // The scroll waits 300 ms, and the option value is passed as the type, where 0
                    // selects the monthly scroll height.
                    if (optionId == R.id.repeat_monthly_select_Dates || optionId == R.id.repeat_yearly_select_month) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            scrollToOptions(this, option)
                        }, 300L)
                    }
                }
                bundle.putSerializable("key_data", repeatData)
            }
        }
        // Lunar data disables the duration controls and resets the section to type 0 with a zero
        // count.
        repeatDurationController?.setDurationEnabled(!isLunar)
        if (isLunar) {
            repeatDurationController?.setDuration(0, 0, true, Calendar.getInstance(), true)
        }
    }

    /**
     * Makes row p current and refreshes the description, duration section and adapter highlight. p
     * must be below listItems.size. When z is true, reselecting the current row does nothing, and
     * the adapter's current data is swapped, with both the old and the new data getting viewState
     * 1.
     */
    fun selectItem(p: Int, z: Boolean) {
        if (p < 0) return
        val integer = selectedIndex
        if (z && integer.get() == p) {
            return
        }
        // Guards calls after onDestroy has cleared the rows.
        if (listItems.isEmpty()) {
            return
        }
        val repeatData: RepeatData? = listItems[p].getSerializable("key_data", RepeatData::class.java)
        if (repeatData == null) {
            Log.e("RepeatActivity", " Tagged information is invalid")
            return
        }
        // Set before the views are updated, so listeners that call getCurrentRepeatData already
        // see the new row.
        integer.set(p)
        val isNoRepeat = p == 0
        repeatDurationController?.let {
            // The duration section is hidden for the no-repeat row and whenever the controller
            // reports it as not visible.
            val visible = if (!isNoRepeat && it.durationVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            (it.durationContainer as RoundedCornerRelativeLayout).visibility = visible
            (it.subHeaderContainer as LinearLayout).visibility = visible
        }
        if (z) {
            repeatData.viewState = 1
            val currentAdapter = adapter
            if (currentAdapter != null) {
                currentAdapter.currentData.viewState = 1
            }
            if (currentAdapter != null) {
                currentAdapter.currentData = repeatData
            }
        }
        updateDescription(repeatData)
        val repeatRule = repeatData.currentRule()
        val i = repeatRule.durationType
        // The controller gets the count only for type 1 and the until date only for type 2, and
        // otherwise zero and the current time.
        repeatDurationController?.setDuration(i, if (i == 1) repeatRule.count else 0, false, if (i == 2) repeatRule.untilDate else Calendar.getInstance(), repeatData.isLunar)
        // Both the previous and the new rows are refreshed so that the old highlight clears.
        adapter?.let { currentAdapter ->
            val previous = currentAdapter.selectedPosition
            currentAdapter.selectedPosition = p
            if (previous >= 0) {
                currentAdapter.notifyItemChanged(previous)
            }
            currentAdapter.notifyItemChanged(p)
        }
        // Until the user has edited the end date, the picker shows the default until date for the
        // repeat type. ignoreDateChange is raised first so that the picker's change callback can
        // be told apart from a user edit. Fields 1, 2 and 5 are year, month and day.
        if (i == 2) {
            repeatDurationController?.let { controller ->
                val repeatType = repeatData.repeatType
                if (!controller.endDateEdited) {
                    (controller.ignoreDateChange as AtomicBoolean).set(true)
                    val untilDate = RepeatDurationController.getDefaultUntilDate(repeatType, baseDate)
                    (controller.durationBinding as RepeatDurationBinding).durationDatePicker.updateDate(untilDate.get(1), untilDate.get(2), untilDate.get(5))
                }
            }
        }
        if (isNoRepeat) { DeviceUtils.hideSoftInput(this) }
        // The year row is index 6 with time repeat or 4 without, and in landscape a
        // DelayedLayoutTask runs 500 ms later.
        if (p == getPositionOfType(5, supportTimeRepeat) && ActivityUtils.isLandscape(this)) {
            Handler(Looper.getMainLooper()).postDelayed(DelayedLayoutTask(this, 5), 500L)
        }
    }

    /**
     * Reminder wording is used with time repeat, from the reminder tab, or outside the calendar
     * app. A repeating rule gets two buildDescription results, with false for the visible text and
     * true for the content description, and each is turned into plain text before being shown
     * through fromHtml.
     */
    fun updateDescription(f1: RepeatData) {
        val text = resources.getString(if (supportTimeRepeat || fromTabReminder || !AppTrace.isCalendarApp(this)) { R.string.repeat_label_reminder } else { R.string.repeat_label_event })
        val msgDescription: String
        val msgText: String
        if (f1.repeating) {
            msgText = TextFormatUtils.toPlainText(TextFormatUtils.fromHtml(RepeatDateUtils.buildDescription(this, text, baseDate, f1, fromTabReminder, false)))
            msgDescription = TextFormatUtils.toPlainText(TextFormatUtils.fromHtml(RepeatDateUtils.buildDescription(this, text, baseDate, f1, fromTabReminder, true)))
        } else {
            msgText = getString(R.string.repeat_description_do_not_repeat, text)
            msgDescription = msgText
        }
        (binding.repeatDescriptionText as TextView).text = TextFormatUtils.fromHtml(msgText)
        (binding.repeatDescriptionText as TextView).contentDescription = TextFormatUtils.fromHtml(msgDescription)
        (binding.repeatDescriptionText as TextView).visibility = View.VISIBLE
    }

    /**
     * Gives every repeating row its own copy of the rule; the no-repeat row (type -1) is skipped.
     */
    fun updateRepeatRule(g: RepeatRule) {
        val list = listItems
        val repeatItems = ArrayList<Bundle>()
        for (item in list) {
            if (item.getInt("key_type") == -1) {
                continue
            }
            repeatItems.add(item)
        }
        for (bundle: Bundle in repeatItems) {
            val repeatData = bundle.getSerializable("key_data", RepeatData::class.java)
            if (repeatData != null) {
                RepeatRule(g).also { repeatData.rule = it }
            }
        }
    }

    /**
     * Does nothing inside the calendar app. Elsewhere, landscape on a screen that is not large
     * hides the status bar and lets a swipe show it for a moment, and any other case shows it with
     * default behavior.
     */
    fun updateStatusBar() {
        if (AppTrace.isCalendarApp(this)) return
        val window = Optional.ofNullable(this).map { it.window }.orElse(null)
        if (window != null && window.decorView != null) {
            val insetsController: WindowInsetsController = window.insetsController ?: return
            if (ActivityUtils.isLandscape(this) && !DisplayUtils.isLargeScreen(this)) {
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
                insetsController.hide(WindowInsets.Type.statusBars())
            } else {
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_DEFAULT)
                insetsController.show(WindowInsets.Type.statusBars())
            }
        } else {
            Logger.error("StatusBarUtils", "failed to setStatusBarForOrientation")
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so a system back goes through the same
     * result path as the button.
     */
    private val backCallback = OnBackInvokedCallback {
        onBackPressed()
    }

    @Subscribe
    fun requestToFinish(event: FinishRequestEvent) {
        // Skips finish when the activity is already finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }

    @Subscribe
    override fun onUntilEndDateChanged(changeEvent: UntilEndDateChangedEvent) {
        // Builds the chosen day at 23:59:59 in the base date's timezone, while the milliseconds
        // stay those of the current time. The result goes into the current row's data, and the
        // description is refreshed.
        val calendar = Calendar.getInstance(baseDate.timeZone)
        calendar[changeEvent.year, changeEvent.month, changeEvent.day, 23, 59] = 59
        Optional.ofNullable(getCurrentRepeatData()).ifPresent { x: RepeatData -> x.untilDate = calendar; this.updateDescription(x) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A release outside the area tested through touchRect counts as back, so it also returns
        // the result.
        if (event.action == MotionEvent.ACTION_UP && TouchUtils.isOutsideTouch(this, touchRect, event)) {
            onBackPressed()
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * After the lists are cleared, getCurrentRepeatData returns null and selectItem returns early,
     * so delayed tasks that arrive later change nothing.
     */
    override fun onDestroy() {
        ActivityStack.remove(this)
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(backCallback)
        listItems.clear()
        positions.clear()
        selectedDates.clear()
        selectedMonths.clear()
        monthYearSelection = null
        super.onDestroy()
    }

    override fun onMultiWindowModeChanged(inMultiWindow: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(inMultiWindow, newConfig)
        // MultiWindowUtils decides from the calendar type and the new mode whether this screen may
        // stay open.
        if (MultiWindowUtils.shouldFinish(this, calendarType, inMultiWindow)) {
            finish()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // Row of a repeat type in the option list; minute and hour rows exist only with time repeat.
        @JvmStatic
        fun getPositionOfType(type: Int, supportTimeRepeat: Boolean): Int {
            // For example, type 5 maps to 6 with time repeat and 4 without, and any unknown type
            // maps to 0, the no-repeat row.
            return when (type) {
                0 -> 1
                1 -> 2
                2 -> if (supportTimeRepeat) 3 else 1
                3 -> if (supportTimeRepeat) 4 else 2
                4 -> if (supportTimeRepeat) 5 else 3
                5 -> if (supportTimeRepeat) 6 else 4
                else -> 0
            }
        }

        @JvmStatic
        fun scrollToOptions(activity: RepeatActivity, type: Int) {
            // Scrolls to a fixed offset unless the window is in multi-window mode or the device is
            // a folded flip device. Type 0 uses the monthly options height and any other type the
            // yearly one. In the other case, the keyboard is hidden and focus moves to
            // date_picker_view when it exists.
            if (!activity.isInMultiWindowMode && (!SemWindowManager.getInstance().isFolded || !DeviceTypeUtils.isFlipDevice())) {
                val height = if (type == 0) activity.resources.getDimensionPixelSize(R.dimen.repeat_month_options_scroll_height) else activity.resources.getDimensionPixelSize(R.dimen.repeat_year_options_scroll_height)
                (activity.binding.repeatScrollView as CalendarNestedScrollView).seslSmoothScrollToWithNestedScrolling(0, height)
                return
            }
            val findViewById = activity.findViewById<View>(R.id.date_picker_view)
            if (findViewById != null) {
                DeviceUtils.hideSoftInput(activity)
                findViewById.requestFocus()
            }
        }
    }
}
