/*
 * Shows the shared calendar editor for the CalendarChild and GroupCalendarData passed in the
 * intent. onCreate builds an EditSharedCalendarComponent with a loader, router and activity
 * supplier, and keeps it in a ComponentHolder. It then runs two router tasks, one observed on the
 * main thread, and has the router reuse or create the fragment, fill in its data and place it in
 * the content container. A result for request 1001 marks that fragment for refresh, and onDestroy
 * releases the loader.
 */
package com.samsung.android.app.calendar.activity

import android.app.ComponentCaller
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import dv.ObservableCreator
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.app.calendar.commonlocationpicker.BackPressedCallback
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.common.data.GroupCalendarData
import com.samsung.android.libcalendar.common.data.calendar.CalendarChild
import com.samsung.android.sdk.pen.setting.handwriting.BackClickHandler
import common.ActivityRef
import common.ActivitySupplier
import component.EditSharedCalendarComponent
import device.DeviceUtils
import editshared.EditSharedCalendarRouter
import editsharedui.EditSharedCalendarFragment
import editsharedui.RouterListener
import editsharedui.RouterTask
import holder.ComponentHolder
import sharedcalendar.SharedCalendarLoader
import sharedcallback.SharedCalendarCallback
import util.StringUtils
import qs.Logger

/**
 * Edit shared calendar settings Activity
 */
class EditSharedCalendarActivity : AppCompatActivity() {

    /**
     * Registered in onCreate with this activity as lifecycle owner, so the dispatcher drops it
     * when the activity is destroyed.
     */
    val helper = BackPressedCallback(this, 2)
    var controller: ComponentHolder? = null

    companion object {
        const val defaultValue = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, caller: ComponentCaller) {
        super.onActivityResult(requestCode, resultCode, data, caller)

        when (requestCode) {
            // Only request code 1001 flags the fragment for refresh; the cast chain yields null
            // and nothing happens when any link is missing.
            1001 -> ((controller?.component as EditSharedCalendarComponent?)?.view as EditSharedCalendarFragment?)
                ?.needsRefresh = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The window size is updated before super so it reflects the new configuration.
        DeviceUtils.updateWindowSize(this)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent ?: return

        // Back handling is registered before the extras are checked, so it is active even when
        // onCreate returns early.
        onBackPressedDispatcher.addCallback(this, helper)
        val calendarChild = intent.getParcelableExtra("calendar_child", CalendarChild::class.java)
        // When either extra is missing, onCreate logs and returns before setting a layout or
        // building the component.
        if (calendarChild == null) {
            Logger.warn("EditSharedCalendarActivity", "CalendarChild is null by intent")
            return
        }
        val groupCalendarData = intent.getParcelableExtra("group_calendar_data", GroupCalendarData::class.java)
        if (groupCalendarData == null) {
            Logger.warn("EditSharedCalendarActivity", "GroupData is null by intent")
            return
        }
        setContentView(R.layout.activity_settings)
        title = getString(R.string.edit_shared_calendar)

        controller = ComponentHolder()
        val activityRef = ActivityRef(this)
        val component = EditSharedCalendarComponent()
        // The loader is keyed by the child's syncId as the group id and its owner as the account.
        val groupId = calendarChild.syncId
        val ownerAccount = calendarChild.owner
        component.loader = SharedCalendarLoader(this, groupId, ownerAccount)
        component.router = EditSharedCalendarRouter(supportFragmentManager, calendarChild, groupCalendarData)
        component.activitySupplier = ActivitySupplier(activityRef, 1)
        val holder = controller
        if (holder != null) {
            holder.component = component
        }
        if (holder != null) {
            val current = holder.component as EditSharedCalendarComponent?
            if (current != null) {
                val router = current.router as EditSharedCalendarRouter?
                if (router != null) {
                    // Two tasks run on the same router: the first is subscribed directly, and the
                    // second delivers its result on the main thread.
                    ObservableCreator.create(RouterTask(router, 1)).subscribe(SharedCalendarCallback(current, 0))
                    ObservableCreator.create(RouterTask(router, 0)).subscribeOnMain(SharedCalendarCallback(current, 1))
                    val fragmentManager = router.fragmentManager as FragmentManager?
                        ?: throw IllegalStateException("fragmentManager must not null")
                    // A fragment restored under this tag after recreation is reused; a new one is
                    // made only when none exists.
                    router.fragment =
                        fragmentManager.findFragmentByTag("EditSharedCalendarFragment") as EditSharedCalendarFragment?
                    if (router.fragment == null) {
                        router.fragment = EditSharedCalendarFragment()
                    }
                    val fragment = router.fragment as EditSharedCalendarFragment?
                    if (fragment != null) {
                        // The listener and both data objects are set before the transaction, so
                        // the fragment has them before it is attached.
                        fragment.listener = RouterListener(router)
                        fragment.calendarChild = router.calendarChild as CalendarChild?
                        fragment.groupCalendarData = router.groupCalendarData as GroupCalendarData?
                        fragmentManager.beginTransaction().apply {
                            replace(R.id.fragment_extended_toolbar_content, fragment, "EditSharedCalendarFragment")
                            // commitAllowingStateLoss lets the replace proceed even after state
                            // has been saved.
                            commitAllowingStateLoss()
                        }
                    }
                }
            }
        }

        StringUtils.setupToolbar(this, findViewById<Toolbar>(R.id.toolbar), BackClickHandler(this, 14), true)
        StringUtils.setCollapsingTitle(findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout), title)

        DeviceUtils.applyContentPadding(this, findViewById<FrameLayout>(R.id.fragment_extended_toolbar_content))

        DeviceUtils.updateWindowSize(this)

        setFinishOnTouchOutside(true)
    }

    override fun onDestroy() {
        ((controller?.component as EditSharedCalendarComponent?)?.loader as SharedCalendarLoader?)?.release()
        super.onDestroy()
    }
}
