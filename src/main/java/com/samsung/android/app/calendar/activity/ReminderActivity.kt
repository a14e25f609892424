/*
 * Hosts the reminder editor for an event: onCreate builds a ReminderHolder whose
 * RepeatWeeksBinding carries a ReminderPresenter and ReminderArgs, and later callbacks reach the
 * ReminderFragment by walking holder → binding → presenter → fragment. On a fresh start the preset
 * bundle is filled with method and minute values and loading is started through an observable.
 * After a recreation the fragment is rebuilt from the bundle that onDestroy stored in a
 * RetainedFragment. Leaving through back or an outside tap packs the chosen reminders and the
 * pause-alert state into the launching intent and returns it as the result, logging analytics on
 * the way.
 */
package com.samsung.android.app.calendar.activity

import activityutil.ActivityUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.BackInvokedHandler
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager
import binding.RepeatWeeksBinding
import calendartype.CalendarType
import com.samsung.android.app.calendar.commonlocationpicker.ConfigChangeTask
import com.samsung.android.calendar.R
import device.DeviceUtils
import device.TouchUtils
import finishevent.ReminderRequestEvent
import java.util.ArrayList
import java.util.Arrays
import java.util.stream.Collectors
import observable.ObservableCreator
import org.greenrobot.eventbus.Subscribe
import presenter.ReminderPresenter
import reminder.ReminderFragment
import reminder.ReminderListController
import reminderaction.ReminderAction
import reminderargs.ReminderArgs
import reminderholder.ReminderHolder
import reminderitem.ReminderItem
import reminderwrapper.ReminderWrapper
import retained.RetainedFragment
import stringutil.StringUtils
import subscriber.ReminderSubscriber
import support.AnalyticsLogger
import trace.AppTrace
import util.CommonUtils

class ReminderActivity : AppCompatActivity() {
    /**
     * Restored from "key_calendar_type" in onCreate and written back in onSaveInstanceState;
     * onMultiWindowModeChanged passes it to ActivityUtils to decide whether to finish.
     */
    var calendarType = CalendarType.DETAIL
    var holder: ReminderHolder? = null
    /**
     * Stays -1 until onCreate records the screen state; each configuration change then hands the
     * previous value to ConfigChangeTask.
     */
    var lastConfigValue = -1
    /**
     * Either a newly added headless fragment or the one found under the "RetainedFragment" tag;
     * onDestroy writes the fragment state into it so the next onCreate can rebuild from it.
     */
    var retainedFragment: RetainedFragment? = null
    /**
     * Holds the restored instance state when there is one, otherwise the intent extras; the same
     * bundle is passed to ReminderArgs.
     */
    var savedState: Bundle? = null
    val touchRect = Rect()
    /**
     * Read from the "allowed_reminders" key on create and saved under the same key, so it survives
     * recreation.
     */
    var allowedReminders: String? = null
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
     */
    val backCallback: BackInvokedHandler = BackInvokedHandler(this, 4)

    /**
     * Finishes and logs an analytics event only for the home item; any other item falls through to
     * the default handling.
     */
    fun handleHomeSelected(menuItem: MenuItem): Boolean {
        if (menuItem.getItemId() == android.R.id.home) {
            finish()
            AnalyticsLogger.logEvent("058", "1111")
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with RESULT_OK and a data intent is handled; a missing extra reads
        // as state 0.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 100) {
            val holder = this.holder
            if (holder != null) {
                val intExtra = data.getIntExtra("extra_pause_alert_state", 0)
                val repeatWeeksBinding = holder.binding as RepeatWeeksBinding?
                if (repeatWeeksBinding != null) {
                    val reminderPresenter = repeatWeeksBinding.presenter as ReminderPresenter?
                    if (reminderPresenter != null) {
                        val reminderFragment = reminderPresenter.fragment as ReminderFragment?
                        if (reminderFragment != null) {
                            val switch: SwitchCompat? = reminderFragment.pauseSwitch
                            if (switch != null) {
                                val reminderPresetData = reminderFragment.presetData
                                // Nothing changes when the returned state equals the stored one;
                                // otherwise the preset, the switch and the fragment are all
                                // updated, with the switch checked according to
                                // CommonUtils.hasFlag(state, 1).
                                if (reminderPresetData != null && intExtra != reminderPresetData.pauseAlertState) {
                                    reminderPresetData.pauseAlertState = intExtra
                                    switch.isChecked = CommonUtils.hasFlag(intExtra, 1)
                                    reminderFragment.updatePauseState(intExtra)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // DeviceUtils.handleBack runs before the result is built; after the result is set and the
        // fragment's activity finished, super.onBackPressed still runs at the end.
        DeviceUtils.handleBack(this)
        val holder = this.holder
        if (holder != null) {
            val repeatWeeksBinding = holder.binding as RepeatWeeksBinding?
            if (repeatWeeksBinding != null) {
                val reminderPresenter = repeatWeeksBinding.presenter as ReminderPresenter?
                if (reminderPresenter != null) {
                    val reminderFragment = reminderPresenter.fragment as ReminderFragment?
                    if (reminderFragment != null) {
                        val arrayList: ArrayList<ReminderItem> = ArrayList()
                        val bundle = Bundle()
                        val checkBox: CompoundButton? = reminderFragment.reminderCheck
                        // Items are collected only when the reminder checkbox is checked and the
                        // list controller exists; otherwise an empty list is returned, and the
                        // analytics below then log "0".
                        if (checkBox != null && checkBox.isChecked) {
                            val reminderListController: ReminderListController? =
                                reminderFragment.reminderList
                            if (reminderListController != null) {
                                arrayList.addAll(reminderListController.getReminderItems() ?: ArrayList<ReminderItem>())
                                // Each item is passed to a ReminderWrapper built with the fragment
                                // before the list is copied into the bundle.
                                arrayList.forEach(ReminderWrapper(reminderFragment, 2))
                                bundle.putSerializable("extra_reminder_data_list", ArrayList(arrayList))
                            }
                        } else {
                            bundle.putSerializable("extra_reminder_data_list", ArrayList<ReminderItem>())
                        }
                        // -1 tells the receiver there was no reminder list; 0 means one existed,
                        // even when it was empty.
                        bundle.putInt("extra_reminder_item_value", if (reminderFragment.reminderList == null) -1 else 0)
                        val reminderPresetData = reminderFragment.presetData
                        if (reminderPresetData != null) {
                            bundle.putBoolean("extra_is_new_reminder", reminderPresetData.isNew)
                            val switch: SwitchCompat? = reminderFragment.pauseSwitch
                            if (switch != null && reminderFragment.reminderCheck != null) {
                                val z2: Boolean
                                val z = switch.isChecked
                                val reminderCheck: CompoundButton? = reminderFragment.reminderCheck
                                // The pause state is returned only when both the pause switch and
                                // the reminder checkbox are checked; in every other case 0 is
                                // sent.
                                if (z && reminderCheck != null && reminderCheck.isChecked) {
                                    z2 = true
                                } else {
                                    z2 = false
                                }
                                bundle.putInt("extra_pause_alert_state", if (z2) reminderPresetData.pauseAlertState else 0)
                            }
                            val arrayList2 = reminderPresetData.presetItems
                            val z3: Boolean = reminderPresetData.isAllDay
                            // More than one reminder method switches custom items to the codes 5
                            // and 6 by item type; a single method always gives 4.
                            val z4: Boolean = reminderPresetData.methods.size > 1
                            val str: String = if (z3) "060" else "058"
                            val str2: String = if (z3) "1606" else "1603"
                            val str3: String = if (z3) "1607" else "1583"
                            val arrayList3: ArrayList<Int> = ArrayList<Int>()
                            // Builds one code per item: a custom item, meaning one not in the
                            // presets or of type 2, gets 4, 5 or 6, plus 2 when the event is not
                            // all-day; a preset gets its capped index plus 1 for all-day or plus 2
                            // otherwise. Example: a non-all-day event with preset index 6 gives
                            // 2+4=6, and a custom type-1 item with several methods gives 5+2=7;
                            // sorted and joined, that is "6,7".
                            if (arrayList.isEmpty()) {
                                arrayList3.add(0)
                            } else {
                                for (reminderItem in arrayList) {
                                    val num: Int = reminderItem.id
                                    val reminderType: Int = reminderItem.type
                                    val indexOf: Int = arrayList2.indexOf(num)
                                    if (indexOf == -1 || reminderType == 2) {
                                        var i: Int
                                        i =
                                            if (z4 && reminderType == 1) 5 else if (z4 && reminderType == 2) 6 else 4
                                        if (!z3) {
                                            i += 2
                                        }
                                        arrayList3.add(i)
                                        // Each custom item is also logged on its own with its id.
                                        AnalyticsLogger.logEventDetail(
                                            str,
                                            str3,
                                            reminderItem.id.toString()
                                        )
                                    } else {
                                        // Preset positions are capped at 3 for all-day events and 4 otherwise
                                        val i2: Int =
                                            if (z3 && indexOf > 3) 3 else if (z3 && indexOf > 4) 4 else if (indexOf > 4) 4 else indexOf
                                        arrayList3.add((if (z3) 1 else 2) + i2)
                                    }
                                }
                            }
                            // Sorting makes the joined string depend only on the set of codes, not
                            // on list order.
                            arrayList3.sort()
                            AnalyticsLogger.logEventDetail(
                                str,
                                str2,
                                arrayList3.joinToString(",")
                            )
                        }
                        val fragmentActivity: Activity? = reminderFragment.activity
                        if (fragmentActivity != null) {
                            // The extras are added to the activity's own launching intent rather
                            // than a new one, so the caller gets its original extras back together
                            // with the reminder data.
                            val intent: Intent = fragmentActivity.getIntent()
                            intent.putExtras(bundle)
                            // The bundle is merged into the launching intent and returned as the
                            // result.
                            fragmentActivity.setResult(Activity.RESULT_OK, intent)
                            fragmentActivity.finish()
                        }
                    }
                }
            }
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DeviceUtils.applyLayout(this)
        // The previous screen state is kept before lastConfigValue is refreshed, and the task
        // posted 800 ms later on the main looper receives that old value.
        val i: Int = lastConfigValue
        lastConfigValue = ActivityUtils.getScreenState(this)
        Handler(Looper.getMainLooper()).postDelayed(ConfigChangeTask(this, i, 6), 800L)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val intent: Intent? = intent
        // With no intent the activity returns before any layout or wiring, so holder stays null
        // and every later holder walk does nothing.
        if (intent == null) {
            return
        }
        DeviceUtils.applyLayout(this)
        setContentView(R.layout.activity_reminder)
        // A restored bundle takes priority over the intent extras, so values saved in
        // onSaveInstanceState win after recreation.
        this.savedState = bundle ?: intent.getExtras()
        val bundle2: Bundle? = this.savedState
        if (bundle2 != null) {
            if (bundle2.containsKey("key_calendar_type")) {
                // 9 is used when the stored int is missing; the key is checked first, so the
                // default only covers a non-int value.
                this.calendarType = CalendarType.fromValue(bundle2.getInt("key_calendar_type", 9))
            }
            if (bundle2.containsKey("allowed_reminders")) {
                this.allowedReminders = bundle2.getString("allowed_reminders")
            }
        }
        this.holder = ReminderHolder()
        val repeatWeeksBinding = RepeatWeeksBinding()
        val supportFragmentManager: FragmentManager = getSupportFragmentManager()
        val reminderPresenter = ReminderPresenter(
            supportFragmentManager,
            6
        )
        val applicationContext: Context = getApplicationContext()
        val reminderArgs = ReminderArgs(
            applicationContext,
            this.savedState,
            8
        )
        repeatWeeksBinding.presenter = reminderPresenter
        repeatWeeksBinding.args = reminderArgs
        val holder = this.holder
        if (holder != null) {
            holder.binding = repeatWeeksBinding
        }
        // Results that a child fragment posts under "custom_reminder_result" are delivered to
        // ReminderAction while this activity is at least started.
        val reminderResultListener = ReminderAction(this, 13)
        supportFragmentManager.setFragmentResultListener(
            "custom_reminder_result",
            this,
            reminderResultListener
        )
        val holder2 = this.holder
        if (holder2 != null) {
            val supportFragmentManager2: FragmentManager = getSupportFragmentManager()
            val findFragmentByTag = supportFragmentManager2.findFragmentByTag("RetainedFragment") as RetainedFragment?
            var retainedBundle: Bundle? = null
            // No retained fragment means a fresh start, so a new one is added by tag; otherwise
            // its saved bundle, if any, selects the restore path below.
            if (findFragmentByTag == null) {
                val retainedFragment = RetainedFragment()
                val fragmentTransaction = supportFragmentManager2.beginTransaction()
                fragmentTransaction.add(retainedFragment, "RetainedFragment")
                fragmentTransaction.commit()
                this.retainedFragment = retainedFragment
            } else {
                this.retainedFragment = findFragmentByTag
                val savedBundle: Bundle? = findFragmentByTag.savedBundle
                if (savedBundle != null) {
                    retainedBundle = savedBundle
                }
            }
            val binding: RepeatWeeksBinding? = holder2.binding as RepeatWeeksBinding?
            if (binding != null) {
                // Fresh path: the preset bundle is filled with the method and minute lists before
                // loading starts, so the subscriber sees complete arguments.
                if (retainedBundle == null) {
                    val reminderArgs2 = binding.args as ReminderArgs?
                    if (reminderArgs2 != null) {
                        val context: Context = reminderArgs2.context as Context
                        val bundle4 = reminderArgs2.presetBundle as Bundle?
                        if (bundle4 != null) {
                            val list: List<Int?> = Arrays.stream(
                                context.getResources().getIntArray(R.array.reminder_methods_values)
                            )
                                .boxed()
                                .collect(Collectors.toList())
                            // The copy is taken after filterMethods runs, so any change it makes
                            // to the list is carried into the bundle.
                            StringUtils.filterMethods(reminderArgs2.tag as String?, list)
                            val arrayList: ArrayList<Int?> = ArrayList(list)
                            bundle4.putIntegerArrayList("extra_method_values", arrayList)
                        }
                        if (bundle4 != null) {
                            val intArray: IntArray = context.getResources().getIntArray(
                                if (reminderArgs2.allDay) R.array.reminder_minutes_values_allday else R.array.reminder_minutes_values
                            )
                            val list2: List<Int?> = Arrays.stream(intArray)
                                .boxed()
                                .collect(Collectors.toList())
                            bundle4.putIntegerArrayList(
                                "extra_reminder_value",
                                ArrayList(list2)
                            )
                        }
                        ObservableCreator.from(ReminderAction(reminderArgs2, 19))
                            .subscribe(ReminderSubscriber(binding, 8))
                    }
                } else {
                    // Restore path: the existing ReminderFragment is reused when found by tag,
                    // otherwise a new one is created, and it is given the retained bundle as
                    // arguments.
                    val reminderPresenter1: ReminderPresenter? =
                        binding.presenter as ReminderPresenter?
                    if (reminderPresenter1 != null) {
                        reminderPresenter1.savedBundle = retainedBundle
                    }
                    if (reminderPresenter1 != null) {
                        val fragmentManager2: FragmentManager =
                            reminderPresenter1.fragmentManager as FragmentManager
                        var tag: ReminderFragment? =
                            fragmentManager2.findFragmentByTag("ReminderFragment") as ReminderFragment?
                        if (tag == null) {
                            tag = ReminderFragment()
                        }
                        reminderPresenter1.fragment = tag
                        val savedBundle: Bundle? = reminderPresenter1.savedBundle as Bundle?
                        if (savedBundle != null) {
                            tag.arguments = savedBundle
                            val fragmentTransaction2 = fragmentManager2.beginTransaction()
                            fragmentTransaction2.replace(
                                R.id.main_frame,
                                tag,
                                "ReminderFragment"
                            )
                            // commitAllowingStateLoss lets the replace go through even if the
                            // state has already been saved.
                            fragmentTransaction2.commitAllowingStateLoss()
                        }
                    }
                }
            }
        }
        // Records the starting screen state so the first configuration change has a baseline to
        // compare against.
        lastConfigValue = ActivityUtils.getScreenState(this)
        AppTrace.register(this)
        // API 36+ registers with priority -2, older versions with the default priority 0
        this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
            if (Build.VERSION.SDK_INT >= 36) -2 else 0,
            this.backCallback
        )
    }

    override fun onDestroy() {
        // The bundle stays null when the holder, binding or presenter is missing, and the retained
        // fragment then keeps its earlier bundle; a present presenter with no fragment stores an
        // empty Bundle.
        var bundle: Bundle? = null
        val holder = this.holder
        if (holder != null) {
            val repeatWeeksBinding = holder.binding as RepeatWeeksBinding?
            if (repeatWeeksBinding != null) {
                val reminderPresenter = repeatWeeksBinding.presenter as ReminderPresenter?
                if (reminderPresenter != null) {
                    val reminderFragment = reminderPresenter.fragment as ReminderFragment?
                    bundle = if (reminderFragment != null) {
                        reminderFragment.saveState()
                    } else {
                        Bundle()
                    }
                }
            }
        }
        val retainedFragment = this.retainedFragment
        if (retainedFragment != null && bundle != null) {
            // This bundle is what the next onCreate finds in the RetainedFragment and uses to
            // rebuild the fragment.
            retainedFragment.savedBundle = bundle
        }
        AppTrace.unregister(this)
        this.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backCallback)
        super.onDestroy()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        // ActivityUtils decides from the calendar type and the new mode whether this screen may
        // stay open.
        if (ActivityUtils.shouldFinishOnMultiWindow(this, this.calendarType, isInMultiWindowMode)) {
            finish()
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.getItemId() == android.R.id.home) {
            // Home finishes here and again inside handleHomeSelected, which also logs the event;
            // other items go straight to handleHomeSelected.
            finish()
        }
        return this.handleHomeSelected(menuItem)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same keys that onCreate reads back from the restored bundle.
        outState.putInt("key_calendar_type", this.calendarType.value)
        outState.putString("allowed_reminders", this.allowedReminders)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A release outside touchRect is handled as back, so the result is still returned.
        if (event.action != MotionEvent.ACTION_UP || !TouchUtils.isTouchOutside(this, this.touchRect, event)) {
            return super.onTouchEvent(event)
        }
        this.onBackPressed()
        return true
    }

    /**
     * EventBus subscriber for ReminderRequestEvent; the guard ignores the event once the activity
     * is finishing or destroyed, so repeated events do nothing.
     */
    @Subscribe
    fun requestToFinish(event: ReminderRequestEvent) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.finish()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
