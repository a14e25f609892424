/*
 * Shows a dimmed overlay with two floating action buttons and reports which one the user picked.
 * onCreate inflates the views and applies dark or popup styling. It wires the clicks, plays the
 * opening Lottie dim and, on small screens, slides both button columns in, then posts a
 * FabStateEvent with isOpened true. A button tap stores the result and calls runEntryAnimation,
 * which posts isOpened false and plays the closing dim. On small screens it collapses the buttons
 * through createButtonAnimator; on large screens it posts a delayed runnable instead. The closing
 * collapse reuses the offsets computed in onCreate, so onCreate must have run first.
 */
package com.samsung.android.app.calendar.activity

import accessibility.AccessibilityUtils

import anim.MarginUpdateListener

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.CloseScreenAnimatorListener
import androidx.fragment.app.DelayedFinishRunnable
import androidx.glance.appwidget.protobuf.DeviceTheme

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.samsung.android.calendar.R

import common.ActivityUtils
import common.ViewUtils

import compat.ColorCompat

import config.AppConfig

import device.DeviceUtils

import org.greenrobot.eventbus.EventBus

import floating.ButtonCollapseUpdateListener
import floating.DimColorCallback
import floating.FabClickListener
import floating.FabStateEvent
import floating.SlideUpdateListener

import graphics.ColorMixer

import layout.GlobalLayoutListener

import locale.RtlUtils

import logging.LogConfig

import java.util.Optional

open class FabActivity : Activity() {
    /**
     * Set in onCreate: true when the activity was given a saved-instance bundle.
     */
    @JvmField var isRestored = false
    /**
     * Read from the "fab_activity_intent_is_popup" extra, defaulting to false; it changes margins
     * and bar colors, and it is copied into every FabStateEvent this class posts.
     */
    @JvmField var isPopup = false
    /**
     * Stays 0 on large screens; on small screens the same pixel distance drives both the opening
     * slide and the closing collapse.
     */
    @JvmField var fabPrimaryActionOffset = 0
    @JvmField var fabSecondaryActionOffset = 0
    /**
     * The view fields below are filled by onCreate and dereferenced with !!, so any method that
     * uses them before onCreate throws.
     */
    @JvmField var rootLayout: RelativeLayout? = null
    @JvmField var circleView: LottieAnimationView? = null
    @JvmField var fabPrimaryAction: ImageButton? = null
    @JvmField var fabSecondaryAction: ImageButton? = null
    @JvmField var fabPrimaryActionText: TextView? = null
    @JvmField var fabSecondaryActionText: TextView? = null

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val logEnabled = LogConfig.enabled
        Log.i(TAG, "onCreate()")
        setContentView(R.layout.activity_fab_main)
        isRestored = savedInstanceState != null
        rootLayout = findViewById(R.id.root_view)
        circleView = findViewById(R.id.circleView)
        fabPrimaryAction = findViewById(R.id.fab_primary)
        fabSecondaryAction = findViewById(R.id.fab_secondary)
        fabPrimaryActionText = findViewById(R.id.fab_primary_text)
        fabSecondaryActionText = findViewById(R.id.fab_secondary_text)
        isPopup = intent.getBooleanExtra("fab_activity_intent_is_popup", false)

        val applicationContext: Context = applicationContext
        val currentNightMode = applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        val themeTag = AppConfig.getThemeMode(this)

        // && binds tighter than ||, so the dark branch runs when night mode is forced, or when the
        // mode is anything but MODE_NIGHT_NO and the system uiMode is night.
        if (themeTag == AppCompatDelegate.MODE_NIGHT_YES || themeTag != AppCompatDelegate.MODE_NIGHT_NO && currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            // The dark drawables are skipped when the "wallpapertheme_state" setting equals 1 or a
            // theme package is applied.
            if (Settings.System.getInt(applicationContext.contentResolver, "wallpapertheme_state", 0) != 1 && !DeviceTheme.isThemePackageApplied(applicationContext)) {
                // The tablet-cover dark backgrounds are used only for the full-screen,
                // large-screen layout.
                if (!isPopup && DeviceUtils.isLargeScreen(this)) {
                    findViewById<LinearLayout>(R.id.fab_layout).setBackground(getResources().getDrawable(R.drawable.bg_theme_container_tabletui_cover_dark));
                    fabPrimaryAction!!.setBackground(getResources().getDrawable(R.drawable.ic_fab_main_primary_dark));
                    fabSecondaryAction!!.setBackground(getResources().getDrawable(R.drawable.ic_fab_main_secondary_dark));
                }

                val backgroundAnimation = circleView!!.getBackground()
                // The circle is recolored only when its background is a GradientDrawable with a
                // non-null color state list.
                if (backgroundAnimation is GradientDrawable) {
                    val gd = backgroundAnimation
                    Optional.ofNullable(gd.color).ifPresent {
                        gd.setColor(getColor(R.color.fab_dim_background))
                    }
                }
            }
        }

        if (isPopup) {
            // Adjust the bottom margin for the popup view
            if (DeviceUtils.isLargeScreen(applicationContext)) {
                val marginBottomPrimary =
                    applicationContext.resources.getDimensionPixelSize(R.dimen.fab_group_main_margin_bottom)
                val fabLayout = findViewById<LinearLayout>(R.id.fab_layout)
                val lp = fabLayout.layoutParams as RelativeLayout.LayoutParams
                lp.bottomMargin = marginBottomPrimary
                fabLayout.layoutParams = lp
            } else {
                val marginBottomSecondary =
                    applicationContext.resources.getDimensionPixelSize(R.dimen.fab_secondary_float_button_margin_bottom)
                val lp = fabSecondaryAction!!.layoutParams as RelativeLayout.LayoutParams
                lp.bottomMargin = marginBottomSecondary
                fabSecondaryAction!!.layoutParams = lp
            }
        }

        // applyRipple wraps whatever background is current, so it must run after the dark
        // backgrounds above are set, or the ripple would wrap the old drawable.
        applyRipple(circleView)
        applyRipple(fabPrimaryAction)
        applyRipple(fabSecondaryAction)

        rootLayout!!.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(10, this))

        ViewUtils.setClickAction(rootLayout!!, FabClickListener(this, 0))
        ViewUtils.setClickAction(circleView!!, FabClickListener(this, 1))
        // The primary button reports isReminder false and the secondary reports true; the labels
        // below do the same on small screens.
        fabPrimaryAction!!.setOnClickListener {
            finishWithResult(false)
        }
        fabSecondaryAction!!.setOnClickListener {
            finishWithResult(true)
        }
        if (!DeviceUtils.isLargeScreen(this)) {
            fabPrimaryActionText!!.setOnClickListener {
                finishWithResult(false)
            }
            fabSecondaryActionText!!.setOnClickListener {
                finishWithResult(true)
            }
        }
        val argbEvaluator = ArgbEvaluator()
        circleView!!.setAnimation(R.raw.fab_new_event_dim)
        val colorForState = ColorCompat.getColor(this, R.color.fab_dim_background)
        // KeyPath("**") matches every layer, so the whole dim animation is tinted through
        // DimColorCallback with fab_dim_background.
        circleView!!.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER,
            DimColorCallback(argbEvaluator, colorForState, 1)
        )
        circleView!!.playAnimation()
        if (!DeviceUtils.isLargeScreen(this)) {
            // Offset is button size plus group height; for example, a 168 px button and a 120 px
            // primary group give 288 px.
            val column1Size =
                resources.getDimensionPixelSize(R.dimen.fab_float_button_size)
            fabPrimaryActionOffset =
                column1Size + resources.getDimensionPixelSize(R.dimen.fab_group_primary_height)
            val column2Size =
                resources.getDimensionPixelSize(R.dimen.fab_float_button_size)
            fabSecondaryActionOffset =
                column2Size + resources.getDimensionPixelSize(R.dimen.fab_group_secondary_height)
            val primaryColumnAnimation = createSlideAnimatorSet(
                fabPrimaryAction!!, fabPrimaryActionText!!,
                fabPrimaryActionOffset
            )
            val secondaryColumnAnimation = createSlideAnimatorSet(
                fabSecondaryAction!!, fabSecondaryActionText!!,
                fabSecondaryActionOffset
            )
            // Both columns start together; each runs its slide and then its margin step at 150 ms
            // apiece, so about 300 ms in total.
            primaryColumnAnimation.start()
            secondaryColumnAnimation.start()
        }

        // The decor view gets color_1f000000 as its background on every screen size.
        val highlightColor = getColor(R.color.color_1f000000)
        val mainTitleStatusBar = Optional.ofNullable(this).map { activity -> activity.window }
        mainTitleStatusBar.ifPresent { window ->
            window.decorView.setBackgroundColor(highlightColor)
        }

        if (isPopup && !DeviceUtils.isLargeScreen(this)) {
            var titleStatusBar = getResources().getColor(R.color.fab_main_primary_bg_color);
            // The fraction is scaled to an 8-bit alpha; for example, 0.4 gives (0.4 * 255).toInt()
            // = 102.
            val maskAlpha =
                (getResources().getFraction(R.fraction.fab_dim_bg_alpha, 1, 1) * 255).toInt();
            titleStatusBar = ColorMixer.setAlpha(titleStatusBar, maskAlpha);
            titleStatusBar = ColorMixer.blend(titleStatusBar, getColor(R.color.color_1f000000));
            getWindow().setStatusBarColor(titleStatusBar);
            getWindow().setNavigationBarColor(titleStatusBar);
        }

        val eventPublisher = EventBus.getDefault()
        val fabStateEvent = FabStateEvent()
        fabStateEvent.isOpened = true
        fabStateEvent.isPopup = isPopup
        // Announces to event-bus subscribers that the overlay opened, including whether it is a
        // popup.
        eventPublisher.post(fabStateEvent)

        val systemApplicationContext: Context = applicationContext
        // The announcement is spoken only when accessibility is enabled.
        if (AccessibilityUtils.isEnabled(systemApplicationContext)) {
            AccessibilityUtils.announce(
                systemApplicationContext,
                getString(R.string.IDS_CLC_POP_CLOSED)
            )
        }
        ActivityUtils.configure(this, true)
    }

    /**
     * Builds two 150 ms animators played one after the other. The button's bottom margin is
     * captured at call time, after any popup adjustment, and both listeners receive it together
     * with fab_direction_margin.
     */
    fun createSlideAnimatorSet(fab: ImageButton, text: TextView, offset: Int): AnimatorSet {
        val animatorSet = AnimatorSet()
        val valueAnimator1 = ValueAnimator.ofFloat(0f, 1f)
        val valueAnimator2 = ValueAnimator.ofFloat(0f, 1f)
        val layoutParams = fab.layoutParams as RelativeLayout.LayoutParams
        val bottomMargin = layoutParams.bottomMargin
        val normaltBottomMargin = resources.getDimensionPixelSize(R.dimen.fab_direction_margin)
        valueAnimator1.addUpdateListener(
            SlideUpdateListener(
                fab,
                bottomMargin,
                offset,
                normaltBottomMargin,
                text
            )
        )
        valueAnimator2.addUpdateListener(MarginUpdateListener(fab, bottomMargin, normaltBottomMargin, 1))
        valueAnimator1.duration = 150L
        valueAnimator2.duration = 150L
        animatorSet.playSequentially(valueAnimator1, valueAnimator2)
        return animatorSet
    }

    /**
     * setResult runs before the closing animation starts, so the RESULT_OK intent with
     * "fab_activity_is_reminder" is in place by the time the screen ends.
     */
    fun finishWithResult(isReminder: Boolean) {
        val resultIntent = Intent()
        resultIntent.putExtra("fab_activity_is_reminder", isReminder)
        setResult(RESULT_OK, resultIntent)
        runEntryAnimation()
    }

    /**
     * Each key event is logged with "037" and then handled by the default dispatch.
     */
    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        ViewUtils.logKeyEvent("037", event)
        return super.dispatchKeyEvent(event)
    }

    /**
     * The existing background becomes the ripple's content layer, with no mask; targetView must
     * not be null.
     */
    fun applyRipple(targetView: ImageView?) {
        val rippleColor = getColor(R.color.enter_and_exit_layer_item_ripple_color)
        targetView!!.background =
            RippleDrawable(ColorStateList.valueOf(rippleColor), targetView.background, null)
    }

    /**
     * Does not call super, so a back press plays the closing animation instead of ending at once,
     * and no result is set (Android's default is RESULT_CANCELED).
     */
    final override fun onBackPressed() {
        runEntryAnimation()
    }

    public final override fun onDestroy() {
        super.onDestroy()
        val logEnabled = LogConfig.enabled
        Log.i(TAG, "onDestroy()")
    }

    /**
     * Reverses what onCreate started: it posts isOpened false, loads a different Lottie asset, and
     * passes 0 to DimColorCallback where onCreate passes 1.
     */
    fun runEntryAnimation() {
        val argbEvaluator = ArgbEvaluator()
        val eventPublisher = EventBus.getDefault()
        val fabStateEvent = FabStateEvent()
        fabStateEvent.isOpened = false
        fabStateEvent.isPopup = isPopup
        eventPublisher.post(fabStateEvent)
        circleView!!.setAnimation(R.raw.fab_new_window_open_dim)
        val colorForState = ColorCompat.getColor(this, R.color.fab_dim_background)
        circleView!!.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER,
            DimColorCallback(argbEvaluator, colorForState, 0)
        )
        circleView!!.playAnimation()
        if (!DeviceUtils.isLargeScreen(this)) {
            // The labels are hidden at once instead of animating out with their buttons.
            fabPrimaryActionText!!.visibility = View.INVISIBLE
            fabSecondaryActionText!!.visibility = View.INVISIBLE
            createButtonAnimator(
                fabPrimaryAction!!,
                fabPrimaryActionOffset
            ).start()
            createButtonAnimator(
                fabSecondaryAction!!,
                fabSecondaryActionOffset
            ).start()
        } else {
            // Large screens run no button animation, so the runnable is posted after 150 ms to
            // match the animation length used elsewhere.
            val handler = Handler()
            handler.postDelayed(DelayedFinishRunnable(28, this), 150L)
        }
    }

    /**
     * Width, margins, maxWidth, fab size and RTL direction are snapshotted when this is called and
     * handed to the collapse listener. Each of the two collapse animators also gets its own
     * CloseScreenAnimatorListener.
     */
    fun createButtonAnimator(view: ImageButton, offset: Int): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val width = view.layoutParams.width
        val marginBottom = (view.layoutParams as RelativeLayout.LayoutParams).bottomMargin
        val marginLeft = (view.layoutParams as RelativeLayout.LayoutParams).leftMargin
        val marginRight = (view.layoutParams as RelativeLayout.LayoutParams).rightMargin
        val maxWidth = view.maxWidth
        val fabSize = resources.getDimensionPixelSize(R.dimen.fab_float_button_size)
        val isRtl = RtlUtils.isRtl()
        animator.addUpdateListener(
            ButtonCollapseUpdateListener(
                view,
                width,
                marginBottom,
                offset,
                fabSize,
                isRtl,
                marginLeft,
                marginRight,
                maxWidth
            )
        )
        animator.duration = 150L
        animator.addListener(CloseScreenAnimatorListener(2, this))
        return animator
    }

    public final override fun attachBaseContext(newBase: Context) {
        // The base context is rewritten by AppConfig before super sees it, and the default night
        // mode is then set from the same getThemeMode that onCreate checks.
        val context = AppConfig.obtainBaseContext(newBase)
        val updatedContext = AppConfig.wrapBaseContext(context, newBase)
        super.attachBaseContext(updatedContext)
        AppCompatDelegate.setDefaultNightMode(AppConfig.getThemeMode(newBase))
    }

    companion object {
        private const val TAG = "FabActivity"

        const val DEFAULT_FLAG = 0
    }
}
