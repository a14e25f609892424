/*
 * Hosts the agenda and search screen, driven by an AgendaPresenter held in a PresenterHolder.
 * onCreate derives a mode and a choice limit from the launch intent and builds the presenter with
 * its callbacks. It pairs the presenter with a started loader inside the holder, and only then
 * calls start. New intents and activity results change the search filters through FilterHelper or
 * the presenter, then report back through notifyResult. Key, touch, back and configuration events
 * go to the presenter or its AgendaFragment. EventBus and back-dispatcher registration begins in
 * onCreate and ends in onDestroy, which also releases the holder's parts and sets it to null.
 */
package com.samsung.android.app.calendar.activity

import ah.ResourceHelper
import al.ResultConsumer
import android.app.ComponentCaller
import android.app.FragmentManager
import android.app.SearchManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.app.AppCompatDelegate
import calendartype.CalendarType
import bp.AgendaPresenter
import bp.CalendarFilterResult
import bp.SearchFilter
import ck.PermissionResultCallback
import com.samsung.android.app.calendar.commonlocationpicker.ColorFilterTask
import com.samsung.android.calendar.R
import cy.PresenterConfigurer
import d40.Navigator
import de.CopyEventAction
import de.ErrorCallback
import de.FilterCallback
import de.FilterHelper
import de.InsetsListener
import de.ItemCallback
import de.MenuCallback
import de.PresenterCallback
import de.SearchActions
import de.ViewCallback
import ej.AgendaAdapterFactory
import ej.AgendaFragment
import ej.SearchSettingEvent
import eq.SearchDelegate
import gg.ThemeProvider
import ik.ContextSupplier
import ik.TransformFunction
import ju.ActiveCpResolver
import jw.AnalyticsLogger
import jw.SearchCache
import jw.ViewUtils
import kp.LoaderController
import kz.CacheManager
import lv.DeviceTypeUtils
import mh.BaseActivity
import ng.DataProvider
import nl.ActivityHolder
import oy.PermissionBuilder
import pj.ContextHelper
import pz.BundleUtils
import qs.Logger
import qs.MotionUtils
import rf.SearchRepositoryFactory
import rn.ProfileProvider
import sn.PresenterHolder
import sn.PresenterListener
import u.AppSearchWeatherSource
import uv.LayoutUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import xz.ZonedTime
import yy.Permissions
import z.PreferenceHelper
import zi.DeviceUtils
import java.util.Optional

open class AgendaActivity() : BaseActivity(0), OnBackInvokedCallback {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Holds the presenter, helper and loader. It is set in onCreate and nulled in onDestroy, and
     * the !! dereferences throughout assume callers run only between those two.
     */
    @JvmField
    var presenterHolder: PresenterHolder? = null
    /**
     * Built in onCreate; onNewIntent and onActivityResult read it, and any read before onCreate
     * throws.
     */
    lateinit var filterHelper: FilterHelper
    /**
     * Set when the launch intent carries a search action; later intents never reset it.
     */
    @JvmField
    var searchMode = false

    /**
     * searchOpenFilterType picks the filter to replace: 1 for stickers, 2 for colors, 3 for
     * calendars. The same number is then passed to notifyResult. Any other value, including the -1
     * default when the extra is absent, does nothing.
     */
    public override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)

        val type = intent.getIntExtra("searchOpenFilterType", -1)
        when (type) {
            1 -> {
                val stickerFilterList = intent.getStringArrayListExtra("searchFilterStickerList")
                filterHelper.setStickerFilter(stickerFilterList)
                presenterHolder!!.presenter?.let {
                    it.notifyResult(1)
                }
            }
            2 -> {
                val colorFilterList = intent.getIntegerArrayListExtra("searchFilterColorList")
                filterHelper.setColorFilter(colorFilterList)
                presenterHolder!!.presenter?.let {
                    it.notifyResult(2)
                }
            }
            3 -> {
                // A missing extra yields null, which is passed to setCalendarFilter unchanged.
                val calendarFilterList = intent.getSerializableExtra("searchFilterCalendarList") as ArrayList<*>?
                filterHelper.setCalendarFilter(calendarFilterList)
                presenterHolder!!.presenter?.let {
                    it.notifyResult(3)
                }
            }
        }
    }

    /**
     * Only the two search actions are handled, with a missing query read as empty. The query
     * reaches the search bar only while searchState is 1. The analytics detail is "2" for an empty
     * query and "1" otherwise.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (Intent.ACTION_SEARCH == intent.action || "com.samsung.android.calendar.SEARCH_IN_APP" == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY).orEmpty()
            val holder = this.presenterHolder
            val presenter = holder!!.presenter
            if (presenter.searchState == 1) {
                val fragment = presenter.view as AgendaFragment
                fragment.searchBar.setQuery(query, false)
                fragment.searchBar.setExpanded(true)
                AnalyticsLogger.logEvent(
                    "011", "1113",
                    if (TextUtils.isEmpty(query)) {
                        "2"
                    } else {
                        "1"
                    }
                )
            }
        }
    }

    /**
     * On phones outside pop-over mode, the first child of main_pane gets equal left and right
     * margins of agenda_list_margin_start. Tablets and pop-over windows get the theme color on the
     * pane instead.
     */
    fun updateMainPaneMargins() {
        if (!DeviceTypeUtils.isTablet(this) && !MotionUtils.isPopOverMode(this)) {
            val mainPaneContent = (findViewById<FrameLayout?>(R.id.main_pane) as FrameLayout).getChildAt(0)
            val padding = getResources().getDimensionPixelSize(R.dimen.agenda_list_margin_start)
            val lp = mainPaneContent.layoutParams as FrameLayout.LayoutParams
            lp.leftMargin = padding
            lp.rightMargin = padding
            mainPaneContent.layoutParams = lp
            return
        }
        LayoutUtils.setMainPaneColor(this, findViewById<FrameLayout?>(R.id.main_pane), R.color.theme_color, R.color.theme_color)
    }

    /**
     * Simple layouts keep the base context. Otherwise, the context is wrapped with the locale from
     * DeviceUtils, and the default night mode is set before onCreate runs.
     */
    public override fun attachBaseContext(base: Context?) {
        if (MotionUtils.isSimpleLayout(base)) {
            super.attachBaseContext(base)
        } else {
            super.attachBaseContext(
                DeviceUtils.wrapContext(
                    base,
                    DeviceUtils.getLocale(base)
                )
            )
            AppCompatDelegate.setDefaultNightMode(DeviceUtils.getNightMode(base))
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only applies in a multi-window pop-over. A touch whose raw screen point falls outside
        // the decor view dismisses the pop-over, finishes the activity and consumes the event.
        if (MotionUtils.isPopOverMode(this) && getResources().getConfiguration().semIsPopOver() &&
            LayoutUtils.isMultiWindowPopOver(this)) {
            val decorView = window.decorView
            val outLocation = IntArray(2)
            decorView.getLocationOnScreen(outLocation)
            val left = outLocation[0]
            val top = outLocation[1]
            val right = decorView.width + left
            val bottom = decorView.height + top
            val curX = ev?.rawX!!
            val curY = ev.rawY
            // The bounds are half-open: with left 100 and width 500, x from 100 up to but not
            // including 600 stays inside.
            if (!(curX >= left.toFloat()) || !(curX < right.toFloat()) || !(curY >= top.toFloat()) ||
                !(curY < bottom.toFloat())) {
                LayoutUtils.dismissPopOver(this)
                finish()
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Branches are tested in order: null data, then request 10002, then the copy-event flag, then
     * requests 10004 and 123. A flagged result with code 10004 or 123 is therefore handled as a
     * copy.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            // Without data, the presenter is only told -1.
            presenterHolder!!.presenter?.let { presenter ->
                presenter.notifyResult(-1)
                return
            }
            return
        } else if (requestCode == 10002) {
            val type = data.getIntExtra("searchFilterType", -1)
            // Types 1 and 3 rebuild the presenter's search filter from sticker or calendar
            // results. Any other type, including the -1 default, is read as a color and applied 5
            // ms later through ColorFilterTask.
            when (type) {
                1 -> {
                    val stickerFilterResultList = data.getStringExtra("moreSearchFilterStickerResult")
                    val holder = presenterHolder!!
                    val trampolinedFilter = SearchFilter.fromStickers(stickerFilterResultList)
                    holder.presenter.updateSearchFilter(trampolinedFilter)
                }
                3 -> {
                    val calendarFilterResultList =
                        data.getSerializableExtra("moreSearchFilterCalendarResult") as CalendarFilterResult?
                    val holder = presenterHolder!!
                    val trampolinedFilter = SearchFilter.fromCalendars(calendarFilterResultList)
                    holder.presenter.updateSearchFilter(trampolinedFilter)
                }
                else -> {
                    val colorHex = data.getIntExtra("moreSearchFilterColorResult", 0)
                    Handler().postDelayed(ColorFilterTask(this, colorHex, 3), 5L)
                }
            }
            // Every 10002 result, whatever its type, ends by notifying -1.
            presenterHolder!!.presenter?.let { presenter ->
                presenter.notifyResult(-1)
                return
            }
            return
        } else if (data.hasExtra("is_copy_event") &&
            data.getBooleanExtra("is_copy_event", false)) {
            // Missing times or id default to 0. The copy action runs only when FilterHelper has a
            // selection, and it receives that selection and the profile packed into a bundle.
            val startTime = data.getLongExtra("beginTime", 0L)
            val endTime = data.getLongExtra("endTime", 0L)
            val id = data.getLongExtra("copy_event_id", 0L)

            val profile = ProfileProvider.get()
            val bundle = BundleUtils.toBundle(filterHelper.getSelected(), profile)
            Optional.ofNullable(filterHelper.getSelected())
                .ifPresent(CopyEventAction(startTime, endTime, CalendarType.INVALID, id, bundle))

            return
        } else if (requestCode == 10004) {
            // OK forwards the same data as this activity's result and closes it. Cancel may re-arm
            // the search bar's delayed task.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data)
                finish()
                return
            } else if (resultCode == RESULT_CANCELED) {
                val presenter = presenterHolder!!.presenter
                if (presenter != null) {
                    val fragment = presenter.view as AgendaFragment

                    val activity = fragment.activity
                    // Requires an attached fragment, a visible key state and a multi-window
                    // pop-over. Any queued delayed task is removed first so it is never queued
                    // twice, then it is posted again 600 ms later with pending set.
                    if (activity != null && fragment.keyState.visible &&
                        DeviceTypeUtils.isInMultiWindow() && LayoutUtils.isMultiWindowPopOver(fragment.activity)) {
                        val searchBar = fragment.searchBar
                        val handler = searchBar.handler
                        val delayedTask = searchBar.delayedTask
                        if (handler.hasCallbacks(delayedTask)) {
                            handler.removeCallbacks(delayedTask)
                        }
                        searchBar.pending = true
                        handler.postDelayed(delayedTask, 600L)
                        return
                    }
                }
            }
        } else if (requestCode == 123) {
            // Request 123 passes both the result code and the data to the presenter.
            presenterHolder!!.presenter?.let { presenter ->
                presenter.handleResult(resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // The presenter gets the first chance to handle back; a missing holder or presenter counts
        // as unhandled, and the default behavior runs.
        val isBackHandled = presenterHolder?.presenter?.handleBackPress() ?: false
        if (!isBackHandled) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Layout and margins are recomputed before the holder refreshes.
        LayoutUtils.updateLayout(this)
        updateMainPaneMargins()
        presenterHolder!!.refresh()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        Logger.error("AgendaActivity", "onCreate(), context = $this")
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // The SEARCH_EVENT action only sets searchMode. ACTION_PICK lets the screen show over the
        // lock screen until onStop turns that off.
        if ("com.sec.android.calendar.SEARCH_EVENT" == intent.action) {
            searchMode = true
        }
        if (Intent.ACTION_PICK == intent.action) {
            setShowWhenLocked(true)
        }
        // Fade transitions apply unless the launch has a valid appWidgetId or DeviceUtils marks
        // the intent special.
        val isAppWidgetLaunch = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID) !=
            AppWidgetManager.INVALID_APPWIDGET_ID
        val isSpecialIntent = DeviceUtils.isSpecialIntent(getIntent())
        if (!isAppWidgetLaunch && !isSpecialIntent) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN, R.anim.search_fade_in, 0)
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE, 0, R.anim.search_fade_out)
        }
        setContentView(R.layout.activity_agenda)

        LayoutUtils.updateLayout(this)
        val mapped = com.samsung.android.rubin.sdk.module.fence.a_2.mapChecked(
            ContextSupplier(13), Optional.ofNullable(this), "map(...)")
        val supplier = ContextSupplier(12)
        mapped.map(TransformFunction(supplier, 14)).ifPresent(ResultConsumer(21))

        // Created before the presenter so that later intents and results can use it.
        filterHelper = FilterHelper(this)

        presenterHolder = PresenterHolder()

        val fragmentManager: FragmentManager = getFragmentManager()
        val factory = AgendaAdapterFactory(fragmentManager, DeviceTypeUtils.isTablet
        (this), false)
        val searchSource = SearchRepositoryFactory.get(applicationContext)
        val preferenceStore = PreferenceHelper.getStore(applicationContext)
        val isPick = if (getIntent().action != null) getIntent().action == Intent.ACTION_PICK else false
        // Any non-pick launch gives mode 1. A pick gives 4 when the intent is special, 5 when the
        // calling package is the email provider, and 3 otherwise; with no calling activity, the
        // package is read as "" and the mode is 3.
        val mode = if (!isPick) {
            1
        } else if (DeviceUtils.isSpecialIntent(getIntent())) {
            4
        } else if ("com.samsung.android.email.provider" == (callingActivity?.packageName ?: "")) {
            5
        } else {
            3
        }
        val choiceIntent = getIntent()
        // With no intent the limit is 0; a choice_limit extra is used as given; otherwise the
        // limit is 10000000.
        val choiceLimit = if (choiceIntent == null) {
            0
        } else if (choiceIntent.hasExtra("choice_limit")) {
            choiceIntent.getIntExtra("choice_limit", 0)
        } else {
            10000000
        }
        val startTime = ZonedTime.now().calendar.timeInMillis
        val presenter = AgendaPresenter(2, mode, startTime, choiceLimit)
        presenter.setAdapterFactory(factory)
        presenter.searchSource = searchSource
        presenter.contextHelper = DataProvider(applicationContext, true)
        presenter.preferenceStore = preferenceStore
        presenter.initialize()
        // Callbacks are attached after initialize and before start is called further below.
        presenter.presenterCallback = PresenterCallback(this, 8)
        presenter.filterCallback = FilterCallback(this, 6)
        presenter.viewCallback = ViewCallback(this)
        presenter.firstItemCallback = ItemCallback(this, 0)
        presenter.secondItemCallback = ItemCallback(this, 1)
        presenter.thirdItemCallback = ItemCallback(this, 2)
        presenter.menuCallback = MenuCallback(this, 0)
        val searchIntent = getIntent()
        // A search launch seeds the filter from the query, records that query with the current
        // time, and turns on autoSearch only for a non-blank query. For example, a query of "  "
        // leaves autoSearch off.
        if (searchIntent != null && (Intent.ACTION_SEARCH == searchIntent.action ||
                "com.samsung.android.calendar.SEARCH_IN_APP" == searchIntent.action)) {
            searchMode = true
            val query = searchIntent.getStringExtra(SearchManager.QUERY).orEmpty()
            val autoSearch = !query.isBlank()
            val searchFilter = SearchFilter.ofQuery(query)
            presenter.searchFilter = searchFilter
            val source = presenter.searchSource
            SearchRepositoryFactory.recordSearch(
                source.context as Context, searchFilter.query, ZonedTime.now().calendar.timeInMillis)
            presenter.autoSearch = autoSearch
        }
        val holder = presenterHolder!!
        // The presenter is stored first, because both listeners wrap the holder that now contains
        // it.
        holder.presenter = presenter
        presenter.primaryListener = PresenterListener(holder, 1)
        presenter.secondaryListener = PresenterListener(holder, 2)

        val actions = SearchActions(this)
        val navigator = Navigator(this)
        val themeProvider = ThemeProvider.get(this)
        val resourceProvider = ResourceHelper(this)
        val activityHolder = ActivityHolder()
        activityHolder.activity = this
        val searchDelegate = SearchDelegate()
        searchDelegate.navigator = navigator
        searchDelegate.themeProvider = themeProvider
        searchDelegate.resourceProvider = resourceProvider
        searchDelegate.activityHolder = activityHolder
        searchDelegate.actions = actions
        // The holder is non-null here, so the configurer always runs with the assembled
        // SearchDelegate.
        Optional.ofNullable(holder).ifPresent(PresenterConfigurer(searchDelegate, 15))

        // The loader is linked to the holder and given a listener only when the holder exists, but
        // it is started either way.
        val loaderHolder = presenterHolder
        val source = AppSearchWeatherSource.create(this)
        val helper = ContextHelper(this)
        val loader = LoaderController(3)
        loader.resultSource = source
        loader.helper = helper
        if (loaderHolder != null) {
            loaderHolder.loader = loader
            loader.listener = PresenterListener(loaderHolder, 0)
        }
        loader.start()

        val startHolder = presenterHolder!!
        val startPresenter = startHolder.presenter
        // start needs the presenter, helper and loader all set; if any is missing, an
        // IllegalStateException with "Presenter is not set" is thrown.
        check(!(startPresenter == null || startHolder.helper == null || startHolder
            .loader == null)) { "Presenter is not set" }
        startPresenter.start(null)

        setFinishOnTouchOutside(true)
        // Draws edge-to-edge with a custom insets listener; any failure is logged and the activity
        // carries on without it.
        try {
            window.setDecorFitsSystemWindows(false)
            window.decorView.setOnApplyWindowInsetsListener(InsetsListener(this, 0))
        } catch (e: Exception) {
            com.samsung.android.rubin.sdk.module.fence.a_2.logError(
                e,
                "Couldn't apply seamless soft input animation, ",
                "AgendaActivity"
            )
        }

        // The check avoids a second registration, which EventBus rejects by throwing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The activity serves as its own back callback at default priority; onDestroy unregisters
        // it.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher
            .PRIORITY_DEFAULT,
            this
        )
    }

    public override fun onDestroy() {
        Logger.error("AgendaActivity", "onDestroy(), context = $this")
        super.onDestroy()
        // Teardown runs in order: the presenter is stopped then released, then the helper and the
        // loader are released, and finally the holder is dropped. The shared app cache is cleared
        // as well.
        val holder = presenterHolder!!
        holder.presenter.stop()
        holder.presenter.release()
        holder.helper.release()
        holder.loader.release()
        presenterHolder = null
        CacheManager.instance.clear()
        EventBus.getDefault().unregister(this)
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The dedicated search key is swallowed. Other keys that ViewUtils treats as search keys
        // set the pressed flag, and onKeyUp clears it.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true
        }
        val presenterView = presenterHolder!!.presenter.view
        if (presenterView != null) {
            val fragment = presenterView as AgendaFragment
            if (ViewUtils.isSearchKey(keyCode)) {
                fragment.keyState.pressed = true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val holder = presenterHolder!!
        // The event is assumed non-null. Only Ctrl combinations reach the A and D branches.
        val metaState = event!!.isCtrlPressed
        val presenterView = holder.presenter.view
        if (presenterView != null) {
            val fragment = presenterView as AgendaFragment
            if (ViewUtils.isSearchKey(keyCode)) {
                fragment.keyState.pressed = false
            }
            // Ctrl+A dismisses the options menu and collapses a selection in the search field to
            // its end, so a selection from 2 to 5 becomes a cursor at 5. Ctrl+D runs a search with
            // null and false.
            if (metaState && keyCode == KeyEvent.KEYCODE_A) {
                val menu = fragment.optionsMenu
                if (menu != null) {
                    menu.dismiss()
                }
                val searchBar = fragment.searchBar
                if (searchBar != null) {
                    val autoComplete = searchBar.autoComplete()
                    if (autoComplete != null) {
                        val selStart = autoComplete.selectionStart
                        val selEnd = autoComplete.selectionEnd
                        if (selStart != selEnd) {
                            autoComplete.setSelection(selEnd)
                        }
                    }
                }
            } else if (metaState && keyCode == KeyEvent.KEYCODE_D) {
                fragment.search(null, false)
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Refreshes the holder after the framework has restored saved state.
        presenterHolder!!.refresh()
    }

    public override fun onResume() {
        super.onResume()
        // Every resume re-runs the calendar permission request, with both a result callback and an
        // error callback.
        ActiveCpResolver.resolve(this)
        val builder = PermissionBuilder(this)
        builder.setPermissions(*Permissions.CALENDAR)
        builder.setCallbacks(PermissionResultCallback(this, 2), ErrorCallback(this, 1))
        builder.build().run()
    }

    /**
     * EventBus delivers search-setting changes here, and the presenter refreshes with false.
     */
    @Subscribe
    fun onSearchSettingChange(event: SearchSettingEvent) {
        val presenter = presenterHolder!!.presenter
        if (presenter != null) {
            presenter.refresh(false)
        }
    }

    public override fun onStop() {
        super.onStop()
        // Leaving the screen clears the shared last query, result and filter, and turns off
        // show-when-locked, which a pick launch turned on.
        SearchCache.lastQuery = null
        SearchCache.lastResult = null
        SearchCache.lastFilter = null
        setShowWhenLocked(false)
    }
}
