/*
 * Settings screen for search: it places a SearchSettingFragment in the extended-toolbar content
 * area and sets up the toolbar, the collapsing title and the action bar title from the same
 * string. It then applies the device layout and configures the app bar together with the floating
 * toolbar.
 */
package com.samsung.android.app.calendar.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.samsung.android.calendar.R
import com.samsung.android.sdk.pen.setting.handwriting.HandwritingSetup
import device.DeviceUtils
import searchsetting.SearchSettingFragment
import stringutil.StringUtils
import util.WindowUtils

class SearchSettingActivity : AppCompatActivity() {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_settings)
        val searchSettingFragment = SearchSettingFragment()
        val supportFragmentManager: FragmentManager = getSupportFragmentManager()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The fragment is added without a tag, so nothing finds it by tag later, and each
        // onCreate, including after recreation, replaces it with a new instance.
        fragmentTransaction.replace(
            R.id.fragment_extended_toolbar_content,
            searchSettingFragment,
            null
        )
        fragmentTransaction.commit()
        StringUtils.setupToolbar(
            this,
            findViewById<Toolbar>(R.id.toolbar),
            HandwritingSetup(this, 23),
            true
        )
        // The same string resource is set both as the collapsing-toolbar title and as the action
        // bar title, so the two stay in step.
        StringUtils.setCollapsingTitle(
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout),
            this.getString(R.string.search_settings)
        )
        val string: String = this.getString(R.string.search_settings)
        val supportActionBar: ActionBar? = this.getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setTitle(string)
        }
        // The layout is applied after the toolbar is set up and before the app bar is configured.
        DeviceUtils.applyLayout(this)
        val appBarLayout: AppBarLayout? = findViewById<AppBarLayout>(R.id.app_bar)
        WindowUtils.setupAppBar(
            this,
            appBarLayout,
            findViewById<FloatingToolbarLayout>(R.id.sesl_floating_toolbar_layout),
            null,
            48
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
