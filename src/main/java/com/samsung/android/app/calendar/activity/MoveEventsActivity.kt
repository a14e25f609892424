/*
 * Hosts the move events screen. onCreate links a context bridge, a MoveEventsController and a
 * MoveEventsBridge both ways. The controller wraps the context bridge, the bridge holds the
 * controller, and a FontSizeSeekListener built on the bridge is attached back to the context
 * bridge. The bridge is kept in a ValueHolder field. The fragment is reused by tag or created,
 * given the controller, and committed synchronously before toolbar, container and window styling
 * are applied.
 */
package com.samsung.android.app.calendar.activity

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import ca0.MoveEventsController
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.calendar.R
import com.samsung.android.sdk.pen.setting.handwriting.NavigationClickHandler
import de.InsetsListener
import pz.StringUtils
import q3.ValueHolder
import rk.MoveEventsFragment
import s7.ContextBridge
import s7.MoveEventsBridge
import xa0.FontSizeSeekListener

class MoveEventsActivity : AppCompatActivity() {

    @JvmField
    var presenter: ValueHolder? = null

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_move_events)
        // The base context, not the application context, is what the context bridge receives.
        val applicationContext: Context = baseContext
        val contextBridge = ContextBridge(applicationContext as Any, 13)
        val supportFragmentManager: FragmentManager = supportFragmentManager
        val bridgeAgendaModel = MoveEventsBridge(supportFragmentManager)
        val eventsListLayoutBridge = FontSizeSeekListener(bridgeAgendaModel, 14)
        val insertGroupHolder = MoveEventsController(contextBridge)
        // Listener and model are assigned after construction, which closes the cycle between the
        // context bridge, the bridge and the controller.
        contextBridge.listener = eventsListLayoutBridge
        bridgeAgendaModel.model = insertGroupHolder

        presenter = ValueHolder()
        presenter?.value = bridgeAgendaModel

        var fragment = supportFragmentManager.findFragmentByTag("MoveEvents") as MoveEventsFragment?
        if (fragment == null) {
            fragment = MoveEventsFragment()
        }
        bridgeAgendaModel.fragment = fragment
        // The controller is set on every onCreate, including when a tagged fragment survived
        // recreation.
        fragment.controller = bridgeAgendaModel.model as MoveEventsController

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_extended_toolbar_content, fragment, "MoveEvents")
        // commitNow attaches the fragment synchronously, so it is in place before the toolbar and
        // container below are configured.
        transaction.commitNow()
        StringUtils.setupToolbar(this,
            findViewById<Toolbar>(R.id.toolbar),
            NavigationClickHandler(this, 17),
            true)
        StringUtils.setCollapsingTitle(findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout),
            this.title)
        uv.DeviceUtils.updateContainerColors(this,
            findViewById<FrameLayout>(R.id.fragment_extended_toolbar_content),
            R.color.theme_color,
            R.color.common_window_background_color)
        uv.DeviceUtils.updateFloatingToolbar(this,
            findViewById<View>(R.id.sesl_floating_toolbar_layout),
            uv.DeviceUtils.getToolbarInset(this))
        uv.DeviceUtils.updateWindow(this)
        // Window insets reaching the decor view are handled by an InsetsListener built with this
        // activity and index 2.
        this.getWindow().getDecorView().setOnApplyWindowInsetsListener(
            InsetsListener(this, 2))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This menu item id finishes the activity without logging an analytics event; other items
        // go to the superclass.
        if (item.itemId == 16908332) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
