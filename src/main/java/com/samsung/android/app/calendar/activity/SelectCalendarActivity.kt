/*
 * Lets the user choose which calendars a widget shows. onCreate builds a
 * CalendarSelectionPresenter with a loader, a BnrRequest carrying the widget id and type, and a
 * cache, then starts three load tasks and either reuses the SelectCalendarFragment found by tag or
 * adds a new one. The presenter is kept in state.content so onDestroy can release the cache,
 * cancel the loader and drop the fragment context's entry from the shared CalendarCacheHolder map.
 * Temporary check states are written to shared preferences with a "_temp" suffix and the list is
 * redrawn.
 */
package com.samsung.android.app.calendar.activity

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import base.ThemedActivity
import bus.FontSizeSeekListener
import cachefactory.CacheFactory
import calendarkey.CalendarKeyProvider
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.app.calendar.commonlocationpicker.CalendarPickerBackCallback
import com.samsung.android.calendar.R
import com.samsung.android.sdk.pen.setting.handwriting.HandwritingSetup
import device.DeviceUtils
import loadcallback.CalendarLoadCallback
import observable.ObservableCreator
import observable.ReleaseSpanObserver
import pickercache.CalendarPickerCacheHolder
import pickerloader.CalendarPickerLoader
import request.BnrRequest
import selectcalendar.CalendarCacheHolder
import selectcalendar.CalendarListAdapter
import selectcalendar.CalendarLoadTask
import selectcalendar.CalendarSelectionCallback
import selectcalendar.CalendarSelectionListener
import selectcalendar.CalendarWidgetListener
import selectcalendar.SelectCalendarFragment
import selectpresenter.CalendarSelectionPresenter
import stringutil.StringUtils
import typeholder.CalendarTypeHolder
import util.CommonUtils

class SelectCalendarActivity : ThemedActivity(1), CalendarWidgetListener, CalendarSelectionCallback {
    /**
     * Read from the "widget_id" extra, -1 when the extra is missing, and passed into the
     * BnrRequest.
     */
    var widgetId = 0
    /**
     * Replaced with a new instance in onCreate; its content holds the presenter that onDestroy
     * later releases.
     */
    var state = FontSizeSeekListener(25, false)
    val backCallback = CalendarPickerBackCallback(this, 4)

    /**
     * Does nothing unless the tagged fragment is a SelectCalendarFragment with an adapter and a
     * type holder.
     */
    override fun applyTempCheckedState(checked: Boolean) {
        val findFragmentByTag: Fragment? = this.getSupportFragmentManager().findFragmentByTag("SelectCalendarFragment")
        if (findFragmentByTag is SelectCalendarFragment) {
            val calendarListAdapter: CalendarListAdapter? = findFragmentByTag.adapter
            if (calendarListAdapter != null) {
                val calendarTypeHolder: CalendarTypeHolder? = calendarListAdapter.holder
                if (calendarTypeHolder != null) {
                    val sharedPreferences: SharedPreferences =
                        CommonUtils.getSharedPreferences(calendarTypeHolder.context as Context)
                    val edit: SharedPreferences.Editor = sharedPreferences.edit()
                    val item = calendarTypeHolder.item as CalendarKeyProvider
                    // The group's "_temp" flag is always set to true, while the item's "_temp"
                    // flag takes the given value.
                    edit.putBoolean(
                        item.getGroupKey() + "_temp",
                        true
                    )
                    edit.putBoolean(item.getItemKey() + "_temp", checked)
                    // apply writes in the background, and the list is refreshed at once without
                    // waiting for the write to finish.
                    edit.apply()
                    calendarListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DeviceUtils.applyLayout(this)
        DeviceUtils.adjustContentLayout(this, findViewById<FrameLayout>(R.id.fragment_extended_toolbar_content))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_settings)
        DeviceUtils.applyLayout(this)
        this.widgetId = this.getIntent().getIntExtra("widget_id", -1)
        val intExtra: Int = getIntent().getIntExtra("widget_type", -1)
        // A fresh listener object is set on every create, so nothing from a previous instance is
        // carried into the presenter.
        this.state = FontSizeSeekListener(25, false)
        val currentWidgetId = this.widgetId
        val presenter = CalendarSelectionPresenter()
        val supportFragmentManager: FragmentManager = getSupportFragmentManager()
        val selectCalendarArgs = BnrRequest(
            supportFragmentManager,
            currentWidgetId,
            intExtra
        )
        val applicationContext: Context = getApplicationContext()
        presenter.pickerLoader =
            CalendarPickerLoader(applicationContext, false)
        presenter.request = selectCalendarArgs
        presenter.cacheHolder = CacheFactory.create(this)
        this.state.content = presenter
        val selectCalendarArgs2 = presenter.request as BnrRequest?
        if (selectCalendarArgs2 != null) {
            // Three load tasks share one request; the first is started with subscribe and the
            // other two with observe, each paired with a callback of the same index.
            ObservableCreator.from(CalendarLoadTask(selectCalendarArgs2, 0))
                .subscribe(CalendarLoadCallback(presenter, 0))
            ObservableCreator.from(CalendarLoadTask(selectCalendarArgs2, 1))
                .observe(CalendarLoadCallback(presenter, 1))
            ObservableCreator.from(CalendarLoadTask(selectCalendarArgs2, 2))
                .observe(CalendarLoadCallback(presenter, 2))
            val supportFragmentManager2: FragmentManager = selectCalendarArgs2.fragmentManager as FragmentManager
            val findFragmentByTag: Fragment? = supportFragmentManager2.findFragmentByTag("SelectCalendarFragment")
            val selectCalendarFragment: SelectCalendarFragment
            // An existing fragment is reused after recreation: it is handed to the request's
            // listener and the observer is completed, and no new arguments or transaction are
            // made.
            if (findFragmentByTag != null) {
                selectCalendarFragment = findFragmentByTag as SelectCalendarFragment
                selectCalendarArgs2.fragment = selectCalendarFragment
                val listener: ReleaseSpanObserver? = selectCalendarArgs2.listener as ReleaseSpanObserver?
                if (listener != null) {
                    listener.deliver(selectCalendarFragment)
                }
                val observer: ReleaseSpanObserver? = selectCalendarArgs2.observer as ReleaseSpanObserver?
                if (observer != null) {
                    observer.complete()
                }
            } else {
                // A new fragment receives the widget id and type as arguments and a selection
                // listener bound to the request, then is placed under the "SelectCalendarFragment"
                // tag, the same tag later lookups use.
                if (selectCalendarArgs2.fragment as SelectCalendarFragment? == null) {
                    selectCalendarArgs2.fragment = SelectCalendarFragment()
                }
                val selectCalendarFragment2: SelectCalendarFragment? =
                    selectCalendarArgs2.fragment as SelectCalendarFragment?
                if (selectCalendarFragment2 != null) {
                    selectCalendarFragment2.listener = CalendarSelectionListener(selectCalendarArgs2)
                    val bundle2 = Bundle()
                    bundle2.putInt("widget_id", selectCalendarArgs2.widgetId)
                    bundle2.putInt("widget_type", selectCalendarArgs2.widgetType)
                    selectCalendarFragment2.setArguments(bundle2)
                    val fragmentTransaction = supportFragmentManager2.beginTransaction()
                    fragmentTransaction.replace(
                        R.id.fragment_extended_toolbar_content,
                        selectCalendarFragment2,
                        "SelectCalendarFragment"
                    )
                    fragmentTransaction.commitAllowingStateLoss()
                }
            }
        }
        StringUtils.setupToolbar(
            this,
            findViewById<Toolbar>(R.id.toolbar),
            HandwritingSetup(this, 24),
            true
        )
        StringUtils.setCollapsingTitle(
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout),
            this.getTitle()
        )
        // Touches outside the window finish the activity.
        setFinishOnTouchOutside(true)
        val onBackPressedDispatcher = this.onBackPressedDispatcher
        val backCallback = this.backCallback
        // The callback is added without a lifecycle owner, so it stays registered on the
        // dispatcher for this activity.
        onBackPressedDispatcher.addCallback(backCallback)
    }

    override fun onDestroy() {
        val calendarSelectionPresenter = this.state.content as CalendarSelectionPresenter?
        if (calendarSelectionPresenter != null) {
            val calendarPickerCacheHolder: CalendarPickerCacheHolder? =
                calendarSelectionPresenter.cacheHolder as CalendarPickerCacheHolder?
            if (calendarPickerCacheHolder != null) {
                calendarPickerCacheHolder.release()
            }
            val calendarPickerLoader: CalendarPickerLoader? =
                calendarSelectionPresenter.pickerLoader as CalendarPickerLoader?
            if (calendarPickerLoader != null) {
                calendarPickerLoader.cancel()
            }
            val selectCalendarFragment: SelectCalendarFragment? =
                calendarSelectionPresenter.fragment as SelectCalendarFragment?
            if (selectCalendarFragment != null) {
                // The map is shared, so removal happens while holding its lock; the removed
                // holder's callback is cleared so it no longer points back at this screen.
                val weakHashMap = CalendarCacheHolder.cache
                val context: Context? = selectCalendarFragment.getContext()
                if (context != null) {
                    synchronized(weakHashMap) {
                        val calendarCacheHolder: CalendarCacheHolder? =
                            weakHashMap.remove(context) as CalendarCacheHolder?
                        if (calendarCacheHolder != null) {
                            calendarCacheHolder.callback = null
                        }
                    }
                }
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Repeats the content adjustment done on configuration changes, so the layout is also
        // corrected when the screen returns to the front.
        DeviceUtils.adjustContentLayout(this, findViewById<FrameLayout>(R.id.fragment_extended_toolbar_content))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
