/*
 * Header view of the calendar drawer that holds a drawer button with a new-feature badge and a
 * settings button. It keeps their enabled state, badges, content descriptions and tooltips in step
 * with whether the drawer is expanded. initViews must run first, because it binds the lateinit
 * views that every other method uses. It ends by calling updateSettingsEnabled with the current
 * layout mode. updateSettingsEnabled records the expanded flag and then refreshes the drawer
 * button and the settings badge, so the drawer badge is shown only while the drawer is collapsed.
 */
package com.samsung.android.app.calendar.view.calendardrawer

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.TooltipCompat
import com.bumptech.glide.d_2
import com.samsung.android.calendar.R
import accessibility.AccessibilityUtils
import accessibility.FocusUtils
import display.DeviceTypeUtils
import drawer.OnDrawerButtonClickListener
import drawer.OnDrawerClickListener
import drawer.OnDrawerTouchListener
import layout.DeviceUtils
import qs.Logger
import strings.StringUtils
import text.AccessibilityHelper
import util.AppTrace
import util.ViewUtils

class DrawerHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * updateDrawerButton reads this to choose the collapse or expand description and to hide the
     * badge. updateSettingsEnabled and setEnabledState both write it.
     */
    private var expanded = false
    private lateinit var drawerButton: AppCompatImageView
    private lateinit var drawerBadge: View
    private lateinit var settingsButton: AppCompatImageButton
    private var drawerButtonClickListener: OnDrawerButtonClickListener? = null
    private var contextHash = 0

    /**
     * Must be called once the child views exist and before any other method here, or the lateinit
     * fields throw on access.
     */
    fun initViews() {
        drawerButton = findViewById(R.id.open_drawer)
        drawerBadge = findViewById(R.id.open_drawer_badge)
        settingsButton = findViewById(R.id.settings)
        contextHash = context.hashCode()
        paddingStart.let { starPadding ->
            val topPaddingRes = if (DeviceTypeUtils.isLargeDisplay(context)) {
                R.dimen.drawer_header_item_top_padding_large
            } else {
                R.dimen.drawer_header_item_top_padding
            }

            // Only the top padding changes. Start, end and bottom keep their current values.
            setPadding(starPadding, context.resources.getDimensionPixelOffset(topPaddingRes), paddingEnd, paddingBottom)
        }

        findViewById<View>(R.id.open_drawer_container).let { container ->
            container.visibility = VISIBLE
            // The drawer button padding moves to the left or the right side depending on d_2.isRtl();
            // the other side is set to 0.
            container.setPadding(
                if (d_2.isRtl()) 0 else context.resources.getDimensionPixelOffset(R.dimen.drawer_header_drawer_button_padding_start),
                container.paddingTop,
                if (d_2.isRtl()) context.resources.getDimensionPixelOffset(R.dimen.drawer_header_drawer_button_padding_start) else 0,
                container.paddingBottom
            )
            // The same listener classes serve both buttons and are told apart by the second
            // argument: 0 for the drawer button here, 1 for settings below.
            container.setOnTouchListener(OnDrawerTouchListener(this, 0))
        }

        AppTrace.setOnClick(drawerButton, OnDrawerClickListener(this, 0))

        ViewUtils.setVisible(drawerBadge, StringUtils.hasNewBadge(context))

        findViewById<View>(R.id.settings_container).let { container ->
            container.setOnTouchListener(OnDrawerTouchListener(this, 1))
        }
        // Settings clicks go through the interval variant with 1000 ms, unlike the plain
        // setOnClick used for the drawer button.
        AppTrace.setOnClickWithInterval(settingsButton, OnDrawerClickListener(this, 1), 1000L)

        AccessibilityUtils.instance.let { accessibilityUtils ->
            FocusUtils.setFocusMode(drawerButton, 0)
            TooltipCompat.setTooltipText(drawerButton, context.getString(R.string.drawer_description_expand))
            FocusUtils.setFocusMode(settingsButton, 0)
            TooltipCompat.setTooltipText(settingsButton, context.getString(R.string.preferences_title))
        }

        updateSettingsBadge()
        // Layout mode 1 enables the settings button and any other mode disables it. Throws if the
        // context is not an Activity.
        val layoutMode: Int = DeviceUtils.getLayoutMode(context as Activity)
        updateSettingsEnabled(layoutMode == 1)
    }

    /**
     * The parameter shadows the field, so this.expanded is used to store it. When false, the
     * settings button is also taken out of focus, clicks and accessibility, and its tooltip is
     * cleared.
     */
    fun updateSettingsEnabled(expanded: Boolean) {
        this.expanded = expanded
        settingsButton.let {
            it.isEnabled = expanded
            it.isFocusable = expanded
            it.isClickable = expanded
            it.importantForAccessibility = if (expanded) {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            // Example: when expanded with a new badge, the text is the preferences title followed
            // by the concatenation of ", " and the badge text. When collapsed, it is the title
            // alone.
            it.contentDescription = context.getString(R.string.preferences_title) +
                if (expanded && StringUtils.hasNewBadge(context)) AccessibilityHelper.concat(", ", context.getString(R.string.new_feature_badge_tts)) else ""

            TooltipCompat.setTooltipText(it, if (expanded) it.contentDescription else null)
        }

        // Runs after this.expanded is set, so the drawer button reflects the new state.
        updateDrawerButton()
        updateSettingsBadge()
    }

    /**
     * Changes only the enabled flags. Descriptions, tooltips and badges stay as they were until
     * updateDrawerButton or updateSettingsEnabled runs again.
     */
    fun setEnabledState(expanded: Boolean, locked: Boolean) {
        this.expanded = expanded
        drawerButton.isEnabled = !locked
        settingsButton.isEnabled = expanded && !locked
    }

    fun updateDrawerButton() {
        // The badge shows only while the drawer is collapsed and a new badge exists, so expanding
        // always hides it.
        val showDrawerBadge = !this.expanded && StringUtils.hasNewBadge(context)
        ViewUtils.setVisible(drawerBadge, showDrawerBadge)

        drawerButton.contentDescription = context.getString(
            if (this.expanded) {
                R.string.drawer_description_collapse
            } else {
                R.string.drawer_description_expand
            }
        ) + if (showDrawerBadge) AccessibilityHelper.concat(", ", context.getString(R.string.new_feature_badge_tts)) else ""

        TooltipCompat.setTooltipText(drawerButton, drawerButton.contentDescription)
    }

    fun updateSettingsBadge() {
        // If either preference is true, the settings badge shows. Any exception while reading them
        // is only logged, and the badge keeps its previous visibility.
        try {
            val aboutCalendarBadge = AppTrace.getBoolean(context, "preferences_about_calendar", false)
            val manageCalendarsBadge = AppTrace.getPreferences(context).getBoolean("preferences_manage_calendars", false)
            ViewUtils.setVisible(findViewById(R.id.settings_icon_badge), aboutCalendarBadge || manageCalendarsBadge)
        } catch (e: Exception) {
            Logger.log("DrawerHeaderView", "Failed to update setting icon badge")
        }
    }

    fun setDrawerButtonClickListener(listener: OnDrawerButtonClickListener) {
        drawerButtonClickListener = listener
    }
}
