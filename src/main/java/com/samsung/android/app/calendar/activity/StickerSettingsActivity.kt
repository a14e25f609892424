/*
 * Hosts the sticker reorder settings screen. onCreate builds a PresenterHolder whose presenter is
 * a SearchViewBinding carrying a StickerManager and a StickerSettingsPresenter, starts four
 * StickerSettingsTask observables against that presenter, and then attaches a
 * StickerSettingsFragment under the tag "StickerSettingsFragment", reusing a restored one when
 * present. The chain controller → SearchViewBinding → StickerSettingsPresenter is the state shared
 * by later steps, and onDestroy walks the same chain to release the StickerManager. The activity
 * is registered on the event bus from the end of onCreate until onDestroy, so that a
 * RequestFinishEvent can close it.
 */
package com.samsung.android.app.calendar.activity

import actions.IndexedAction
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import appevents.RequestFinishEvent
import binding.SearchViewBinding
import com.samsung.android.calendar.R
import common.WindowUtils
import device.DeviceUtils
import bus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import holder.PresenterHolder
import reactive.ObservableCreator
import reactive.ReleaseSpanObserver
import stickercallbacks.StickerSettingsCallback
import stickerdata.StickerManagerProvider
import stickersettings.StickerSettingsPresenter
import stickerstore.StickerManager
import stickerui.StickerSettingsFragment
import stickerui.StickerSettingsListener
import stickerui.StickerSettingsTask

class StickerSettingsActivity : AppCompatActivity() {

    /**
     * Nullable because it is assigned only in onCreate; onDestroy reads it through safe calls.
     */
    var controller: PresenterHolder? = null

    public override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Reapplies DeviceUtils.updateLayout after every configuration change, the same call made
        // in onCreate and onMultiWindowModeChanged.
        DeviceUtils.updateLayout(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sticker_settings)
        DeviceUtils.updateLayout(this)
        WindowUtils.applyWindowMode(this, 6)
        controller = PresenterHolder()
        val searchViewBinding = SearchViewBinding(20, false)
        val fragmentManager = supportFragmentManager
        val presenter = StickerSettingsPresenter(fragmentManager, 11)
        // The binding carries both the StickerManager and the presenter; onDestroy reaches the
        // manager only through this binding, so it must be stored here for the release to happen.
        searchViewBinding.stickerManager = StickerManagerProvider.get(this, false)
        searchViewBinding.presenter = presenter
        controller?.presenter = searchViewBinding
        setTitle(getString(R.string.sticker_setting_reorder_sticker_title))

        // Reads the chain back through nullable casts so that every later step uses the same
        // presenter instance the binding holds.
        val impl = controller
        if (impl != null) {
            val impl2 = impl.presenter as SearchViewBinding?
            if (impl2 != null) {
                val controller2 = impl2.presenter as StickerSettingsPresenter?
                if (controller2 != null) {
                    // Four tasks are started on the presenter with different indices, each
                    // followed by its own callback, and all are subscribed before the fragment is
                    // attached.
                    ObservableCreator.from(StickerSettingsTask(controller2, 1))
                        .thenAccept(StickerSettingsCallback(impl2, 0))
                    ObservableCreator.from(StickerSettingsTask(controller2, 3))
                        .thenAccept(StickerSettingsCallback(impl2, 2))
                    ObservableCreator.from(StickerSettingsTask(controller2, 2))
                        .thenRun(IndexedAction(5))
                    ObservableCreator.from(StickerSettingsTask(controller2, 0))
                        .thenRun(StickerSettingsCallback(impl2, 3))

                    val manager = controller2.fragmentManager as FragmentManager
                    // This tag must match the one in the replace call below, or a recreated
                    // activity would add a second fragment instead of reusing the restored one.
                    val existing = manager.findFragmentByTag("StickerSettingsFragment")

                    // Reuse the fragment restored by the FragmentManager, otherwise add a new one.
                    if (existing != null) {
                        val fragment = existing as StickerSettingsFragment
                        controller2.fragment = fragment

                        // A restored fragment is rebound to the presenter's fragment observer, and
                        // refresh() is called on the refresh observer.
                        val observer = controller2.fragmentObserver as ReleaseSpanObserver?
                        observer?.bind(fragment)

                        val selectClosedListener = controller2.refreshObserver as ReleaseSpanObserver?
                        selectClosedListener?.refresh()
                        val fragmentInstance = controller2.fragment as StickerSettingsFragment?
                        if (fragmentInstance != null) {
                            // This code does not keep the listener across recreation, so it is
                            // attached again to the restored fragment.
                            fragmentInstance.listener =
                                StickerSettingsListener(controller2)
                        }
                    } else {
                        val fragmentInstance2 = StickerSettingsFragment()
                        controller2.fragment = fragmentInstance2
                        fragmentInstance2.listener =
                            StickerSettingsListener(controller2)

                        // The new fragment gets an empty arguments Bundle before it is committed.
                        val bundle = Bundle()
                        (controller2.fragment as StickerSettingsFragment?)?.setArguments(bundle)
                        val it: StickerSettingsFragment? = controller2.fragment as StickerSettingsFragment?

                        if (it != null) {
                            val transaction = manager.beginTransaction()
                            transaction.replace(
                                R.id.main_frame,
                                it,
                                "StickerSettingsFragment"
                            )
                            // commitNowAllowingStateLoss runs the transaction synchronously, so
                            // the fragment exists before onCreate returns, and it does not throw
                            // if state was already saved.
                            transaction.commitNowAllowingStateLoss()
                        }
                    }
                }
            }
        }

        // Registration comes last, after the fragment is in place; onDestroy unregisters before
        // calling super.
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        // Releases the StickerManager held by the binding; each link is optional, so nothing is
        // released if onCreate never built the chain.
        controller?.let { impl ->
            (impl.presenter as SearchViewBinding?)?.let { impl2 ->
                (impl2.stickerManager as StickerManager?)?.release()
            }
        }
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    override fun onMultiWindowModeChanged(z: Boolean) {
        super.onMultiWindowModeChanged(z)
        DeviceUtils.updateLayout(this)
    }

    /**
     * Finishes the activity for the item ID compared here and reports the event as consumed; every
     * other item goes to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == 16908332) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    @Subscribe
    fun requestToFinish(event: RequestFinishEvent) {
        // Skips finish() when the activity is already finishing or destroyed, so a repeated event
        // has no effect.
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }

}
