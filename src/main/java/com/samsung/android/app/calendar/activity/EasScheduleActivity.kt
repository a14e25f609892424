/*
 * Hosts EasScheduleFragment inside a presenter whose components bundle a model, a data source and
 * a fragment navigator. onCreate builds these from saved state or intent extras, starts the data
 * load, and places the fragment in main_frame. A RetainedFragment carries data across recreation:
 * onDestroy writes a snapshot of the fragment's schedule fields into it, and the next onCreate
 * reads that snapshot back and passes it to the load callback. onDestroy also disposes the model's
 * subscriptions and clears the shared EasScheduleCache.
 */
package com.samsung.android.app.calendar.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dv.ObservableCreator
import calendartype.CalendarType
import com.samsung.android.calendar.R
import common.RetainedFragment
import datasource.ContextDataSource
import disposable.DisposableContainer
import easmodel.EasScheduleModel
import easschedule.EasScheduleCache
import easschedule.EasScheduleFragment
import easschedule.EasScheduleView
import mvp.MvpComponents
import navigation.FragmentNavigator
import resultcallback.ResultCallback
import schedulepresenter.Presenter
import task.DataLoadTask
import qs.Logger
import windowutil.WindowUtils

class EasScheduleActivity : FragmentActivity() {

    var presenter: Presenter? = null
    var arguments: Bundle? = null
    var retainedFragment: RetainedFragment<*>? = null
    var calendarType = CalendarType.DETAIL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent

        when {
            // Saved state takes precedence over intent extras. After recreation, the arguments are
            // the saved bundle, which holds key_calendar_type written by onSaveInstanceState.
            savedInstanceState != null -> arguments = savedInstanceState
            intent != null -> arguments = intent.extras
            else -> finish()
        }
        if (arguments == null) {
            Logger.error("EasScheduleActivity", "Bundle is null!")
            finish()
            return
        }
        setContentView(R.layout.activity_eas_schedule)
        // 9 is the type used when neither source contains the key.
        calendarType = CalendarType.fromValue(arguments?.getInt("key_calendar_type", 9) ?: 9)

        presenter = Presenter()

        val controller = MvpComponents(21)
        val model = EasScheduleModel()
        model.arguments = arguments ?: Bundle()
        // The model starts with no event id (-1) and its own disposable container, which onDestroy
        // disposes.
        model.eventId = -1L
        model.disposables = DisposableContainer()
        model.dataSource = ContextDataSource(applicationContext, 4)
        controller.model = model
        controller.navigator = FragmentNavigator(supportFragmentManager, 3)

        presenter?.let { presenter ->
            presenter.components = controller
            val fragmentManager = supportFragmentManager
            // The RetainedFragment found by tag survives recreation and holds the snapshot from
            // onDestroy. Creating a new one means a first start, so there is no data to restore.
            val existingFragment = fragmentManager.findFragmentByTag("RetainedFragment") as RetainedFragment<*>?
            retainedFragment = existingFragment
            val eventDetailData: Bundle?
            if (existingFragment == null) {
                val newFragment = RetainedFragment<Any?>()
                retainedFragment = newFragment
                fragmentManager.beginTransaction().apply {
                    add(newFragment, "RetainedFragment")
                    // commit is asynchronous, so the new RetainedFragment is not attached yet when
                    // this call continues.
                    commit()
                }
                eventDetailData = null
            } else {
                eventDetailData = existingFragment.savedData
            }
            val components = presenter.components as MvpComponents?
            if (components != null) {
                if (components.navigator as FragmentNavigator? != null) {
                    // Loads the schedule data and hands it to the components together with any retained data
                    ObservableCreator.create(DataLoadTask(16)).subscribe(ResultCallback(5, components, eventDetailData))
                }
                val navigator = components.navigator as FragmentNavigator?
                if (navigator != null) {
                    val navigatorFragmentManager = navigator.fragmentManager as FragmentManager
                    var supportFragment =
                        navigatorFragmentManager.findFragmentByTag("EasScheduleFragment") as EasScheduleFragment?
                    if (supportFragment == null) {
                        supportFragment = EasScheduleFragment()
                    }
                    navigatorFragmentManager.beginTransaction().apply {
                        replace(R.id.main_frame, supportFragment, "EasScheduleFragment")
                        show(supportFragment)
                        commit()
                    }
                }
            }
        }

        setFinishOnTouchOutside(true)
        WindowUtils.applyWindowFlags(this, 4)
    }

    override fun onDestroy() {
        // The snapshot is taken only when the components still have a view. That view is cast to
        // EasScheduleFragment to read its fields.
        val controller = presenter?.components as MvpComponents?
        val easScheduleAdapter = controller?.view as EasScheduleView?
        val newDetailData: Bundle?
        if (easScheduleAdapter != null) {
            val adapter = easScheduleAdapter as EasScheduleFragment
            val bundle = Bundle()
            bundle.putString("owner_account", adapter.ownerAccount)
            bundle.putStringArrayList("recipients", adapter.recipients)
            bundle.putString("timezone", adapter.timezone)
            val startTime = adapter.startTime
            // A missing start time is stored as 0 rather than left out.
            bundle.putLong("start_time", if (startTime != null) startTime.calendar.timeInMillis else 0L)
            bundle.putParcelableArrayList("schedule", adapter.schedule)
            newDetailData = bundle
        } else {
            newDetailData = null
        }
        // Without a snapshot, the retained fragment keeps whatever data it held before.
        if (newDetailData != null) {
            retainedFragment?.savedData = newDetailData
        }
        val contentController = presenter?.components as MvpComponents?
        if (contentController != null) {
            val scheduleModel = contentController.model as EasScheduleModel?
            if (scheduleModel != null) {
                val eventDetailPresenter = scheduleModel.disposables as DisposableContainer?
                eventDetailPresenter?.dispose()
                scheduleModel.disposables = null
            }
            if (contentController.view as EasScheduleView? != null) {
                // The shared cache is cleared only when a view existed, dropping the schedule
                // state held outside this activity.
                val cache = EasScheduleCache.INSTANCE
                cache.ownerAccount = null
                cache.recipients = null
                cache.timezone = null
                cache.startTime = null
                cache.schedule = null
            }
        }
        // super.onDestroy runs last, so the fragment's fields are still readable during the
        // snapshot above.
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the calendar type is added; onCreate reads it back when it uses the saved bundle as
        // arguments.
        outState.putInt("key_calendar_type", calendarType.value)
    }
}
