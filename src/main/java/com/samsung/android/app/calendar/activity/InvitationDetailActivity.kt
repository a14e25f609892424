/*
 * Shows an invitation detail screen. It takes its argument bundle from saved state or, failing
 * that, from the launching intent. It builds a task that joins a fragment host, an arguments
 * provider and a repository, then attaches the detail fragment through that host. The extras
 * bundle is the shared state: onCreate reads it, the task's ArgumentsProvider receives it, and
 * onSaveInstanceState writes it back with the calendar type, so a recreated activity takes the
 * same path. With neither source the activity finishes before any layout is set.
 */
package com.samsung.android.app.calendar.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import calendartype.CalendarType
import c10.ArgumentsProvider
import ck.InvitationDetailFragment
import com.samsung.android.calendar.R
import com.samsung.android.sdk.pen.setting.handwriting.NavigationClickHandler
import gg.RepositoryProvider
import jw.AnalyticsLogger
import jw.CacheUtils
import jw.CachedInsetsStore
import pz.StringUtils
import qp.TaskConsumer
import qs.Logger
import s7.EmojiProvider
import tj.StateHelper
import tj.StateHelperOwner
import tm.AnimationUpdateListener
import a8.InvitationDetailTask as BnrTask
import al.CallableAction
import dv.ObservableCreator

class InvitationDetailActivity : AppCompatActivity(), StateHelperOwner {
    @JvmField
    var extras: Bundle? = null
    /**
     * Created in onCreate with a BnrTask as its task; it stays null if onCreate returns early.
     */
    @JvmField
    var controller: AnimationUpdateListener? = null
    /**
     * Read from the is_recycle_event extra; when true, the task's factory comes from the recycle
     * repository instead of the normal one.
     */
    @JvmField
    var isRecycleEvent = false
    @JvmField
    var calendarType = CalendarType.DETAIL
    @JvmField
    val delegate: StateHelper = StateHelper(this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The helper's state is restored before extras are chosen, so it does not depend on which
        // source wins below.
        delegate.restoreState(bundle)
        val intent: Intent? = intent
        // Saved state takes priority over the intent: after recreation the saved bundle already
        // holds the original extras, copied in by onSaveInstanceState.
        if (bundle != null) {
            extras = bundle
        } else if (intent != null) {
            extras = intent.extras
        }
        // With no bundle from either source there is nothing to show, so the activity finishes
        // before setContentView.
        if (extras == null) {
            Logger.log("InvitationDetailActivity", "Bundle is null !")
            finish()
            return
        }
        setContentView(R.layout.activity_invitation_detail)
        // When the key is missing, fromValue receives 9.
        calendarType = CalendarType.fromValue(extras?.getInt("key_calendar_type", 9) ?: 9)

        // Stops if the activity is already finishing, so no task or fragment is created for it.
        if (isFinishing) {
            return
        }

        isRecycleEvent = extras?.getBoolean("is_recycle_event", false) ?: false

        controller = AnimationUpdateListener(4, false)
        controller?.let { controller ->
            val bnrTask = BnrTask().apply {
                // The repository chosen here becomes the task's factory; the host and args are
                // built separately and all three are assigned together below.
                val emojiProvider = if (isRecycleEvent) {
                    RepositoryProvider.getRecycleRepository(applicationContext)
                } else {
                    RepositoryProvider.getRepository(applicationContext)
                }
                val fragmentManager = supportFragmentManager
                val emojiProvider2 = EmojiProvider().apply {
                    this.fragmentManager = fragmentManager
                }
                val bundle2 = extras
                val argsProvider = ArgumentsProvider(
                    applicationContext, bundle2, 4
                )
                this.host = emojiProvider2
                this.args = argsProvider
                this.factory = emojiProvider
            }
            controller.task = bnrTask
            (controller.task as BnrTask?)?.also { task ->
                if ((task.host as EmojiProvider?) != null) {
                    // The CallableAction observable is subscribed only while the task has a host,
                    // and its consumer is bound to this task.
                    ObservableCreator.create(CallableAction(7)).subscribe(TaskConsumer(task, 0))
                }
                val host = task.host as EmojiProvider?
                if (host != null) {
                    val manager = host.fragmentManager as FragmentManager
                    val transaction = manager.beginTransaction()
                    // After recreation the fragment manager still holds the tagged fragment, so it
                    // is reused and only a missing fragment is newly created.
                    host.fragment = manager.findFragmentByTag("InvitationDetailFragment") as InvitationDetailFragment?
                    if (host.fragment == null) {
                        host.fragment = InvitationDetailFragment()
                    }
                    val fragment = host.fragment as InvitationDetailFragment?
                    if (fragment != null) {
                        // The replace uses the same tag as the lookup above, so the next
                        // recreation finds this instance again; it also becomes the primary
                        // navigation fragment.
                        transaction.replace(R.id.main_frame, fragment, "InvitationDetailFragment")
                        transaction.setPrimaryNavigationFragment(fragment)
                        transaction.commit()
                    }
                }
            }
        }

        // The toolbar is set up after the fragment commit, with the title cleared and
        // finish-on-touch-outside enabled.
        StringUtils.setupToolbar(this, findViewById<Toolbar>(R.id.toolbar),
            NavigationClickHandler(this, 15), true)

        supportActionBar?.setTitle("")
        setFinishOnTouchOutside(true)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For this menu item id the activity goes back and logs an analytics event; other items
        // fall through to the superclass.
        if (item.itemId == 16908332) {
            onBackPressed()
            AnalyticsLogger.log("101", "1111")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundle2 = extras
        if (bundle2 != null) {
            // Every extra is copied into the saved state, so onCreate can read the same keys from
            // the restored bundle.
            outState.putAll(bundle2)
        }
        // The current type is written under the same key onCreate reads, so a restored activity
        // keeps it instead of falling back to 9.
        outState.putInt("key_calendar_type", calendarType.value)
        delegate.saveState(outState)
    }

    override fun getStateHelper(): StateHelper {
        return delegate
    }

    override fun onDestroy() {
        val cache = CachedInsetsStore.cache
        // Releases whatever CacheUtils keeps for this activity's hash code before the superclass
        // teardown.
        CacheUtils.release(hashCode())
        super.onDestroy()
    }
}
