/*
 * Shows one search filter list, chosen by the searchFilterType extra: colors, stickers or
 * calendars. onCreate reads the type and the preselected lists from the intent and titles the
 * toolbar after the type. It fills a SearchFilterModel with those lists, a fragment host and a
 * data source holder, then gives it to a SearchFilterPresenter and starts it. Every resume also
 * starts a request built from RequestItems.DEFAULT with result and cancel callbacks bound to this
 * activity.
 */
package com.samsung.android.app.calendar.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import bp.SearchFilterModel
import ck.ResultCallback
import com.samsung.android.calendar.R
import de.CancelCallback
import g40.DataSourceFactory
import jw.AnalyticsLogger
import jw.WindowUtils
import od.SearchFilterPresenter
import oy.RequestBuilder
import pz.StringUtils
import q3.ValueHolder
import s7.FragmentHost
import uv.DeviceUtils
import yy.RequestItems

open class MoreSearchFilterActivity : AppCompatActivity() {
    @JvmField
    var presenter: SearchFilterPresenter? = null
    /**
     * -1 when the extra is missing; 1 selects stickers, 3 selects calendars, and any other value
     * selects colors.
     */
    @JvmField
    var searchFilterType = 0
    @JvmField
    var colorList: ArrayList<Int>? = null
    @JvmField
    var stickerList: ArrayList<String>? = null
    @JvmField
    var calendarList: ArrayList<*>? = null
    @JvmField
    var actionBar: ActionBar? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_more_search_filter)
        // If getIntent() returns null, setup stops after the layout and presenter stays null.
        val intent: Intent = intent ?: return
        this.searchFilterType = intent.getIntExtra("searchFilterType", -1)
        this.colorList = intent.getIntegerArrayListExtra("searchFilterColorList")
        this.stickerList = intent.getStringArrayListExtra("searchFilterStickerList")
        // Arrives as a Serializable and is cast to a list of unknown element type; it is null when
        // absent.
        this.calendarList = intent.getSerializableExtra("searchFilterCalendarList") as ArrayList<*>?
        this.presenter = SearchFilterPresenter()
        findViewById<Toolbar>(R.id.toolbar).also { toolbar ->
            StringUtils.prepareToolbar(this, toolbar)
            // Both relative and absolute content insets are zeroed before the toolbar becomes the
            // support action bar.
            toolbar?.setContentInsetsRelative(0, 0)
            toolbar?.setContentInsetsAbsolute(0, 0)

            this.setSupportActionBar(toolbar)
            this.actionBar = this.supportActionBar
            this.actionBar?.also { actionBar ->
                val string = if (searchFilterType != 1) {
                    if (searchFilterType != 3) {
                        resources.getString(R.string.search_filter_header_colors)
                    } else {
                        resources.getString(R.string.calendars)
                    }
                } else {
                    resources.getString(R.string.sticker)
                }
                actionBar.setTitle(string)
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }

        val presenter = this.presenter
        if (presenter != null) {
            // Each list starts empty and is replaced only by a non-null list from the intent, so
            // the model never receives a null list here.
            val model = SearchFilterModel(0)
            val fragmentHost = FragmentHost(supportFragmentManager, 27)
            val dataHolder = ValueHolder()
            dataHolder.value = DataSourceFactory.create(applicationContext, false)
            model.stickerList = ArrayList<Any?>()
            model.colorList = ArrayList<Any?>()
            model.calendarList = ArrayList<Any?>()
            model.filterType = searchFilterType
            val arrayList = this.colorList
            if (arrayList != null) {
                model.colorList = arrayList
            }
            val arrayList2 = this.calendarList
            if (arrayList2 != null) {
                model.calendarList = arrayList2
            }
            val arrayList3 = this.stickerList
            if (arrayList3 != null) {
                model.stickerList = arrayList3
            }
            model.dataHolder = dataHolder
            model.fragmentHost = fragmentHost
            presenter.model = model
        }

        this.setFinishOnTouchOutside(true)
        DeviceUtils.updateWindow(this)

        WindowUtils.setWindowMode(this, 6)

        // start() runs last, once the model, window and touch-outside settings are in place.
        val currentPresenter = this.presenter ?: return
        currentPresenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reference is cleared after the superclass teardown; onResume's request does not use
        // this field.
        this.presenter = null
    }

    override fun onResume() {
        super.onResume()
        // A new request is built and started on every resume, not only the first one.
        RequestBuilder(this).apply {
            setItems(RequestItems.DEFAULT)
            setCallbacks(ResultCallback(this@MoreSearchFilterActivity, 4),
                CancelCallback(this@MoreSearchFilterActivity, 3))
            build().start()
        }
    }


    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 16908332) {
            finish()
            // Logs event 017 for the sticker type and 018 for every other type.
            AnalyticsLogger.log(if (this.searchFilterType == 1) "017" else "018", "1111")
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
