/*
 * Draws the round dismiss button for alarm and notification screens, in one of several layouts
 * chosen by cover-type flags read from XML. The constructor reads those flags, inflates the
 * matching layout and wires either click or touch input. A touch that starts inside the center
 * circle calls pressCircle, each move grows the press wave and background alpha with the finger's
 * distance, and reaching the threshold fires the dismiss listener. release undoes the press
 * visuals. Focus changes and key presses drive the same press, release and dismiss path for
 * keyboard use. setWaveActive and the arrow methods run the idle ringing and arrow animations.
 */
package com.samsung.android.libcalendar.libnotificataion.dismiss

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.provider.Settings
import android.text.Layout
import android.util.AttributeSet
import android.util.Property
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.samsung.android.app.calendar.activity.SemBuild
import com.samsung.android.app.calendar.activity.SemHapticFeedbackConstants
import com.samsung.android.app.calendar.activity.SemVibrationEffect

import jw.AppTrace
import popup.ScaleAnimationHandler
import qs.Logger
import qs.MotionUtils
import uv.DeviceModel
import v10.EndActionRunnable
import ww.R
import yw.AnimationListener
import yw.DeviceHelper
import yw.DismissListener
import yw.KeyEventListener
import yw.PressListener
import yw.WaveAnimationListener
import yw.WaveAnimatorListener
import zw.KeyNavigationViews
import no.ViewHolder

import kotlin.math.sqrt

class CircleDismissView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0), View.OnTouchListener, View.OnClickListener {
    var animationListener: AnimationListener? = null
    var arrowView: ArrowView? = null
    var backgroundView: View? = null
    var backgroundResId = 0
    /**
     * Read from the bottomDistance attribute and stored; no method in this class reads it.
     */
    var bottomDistance = 0f
    /**
     * Reassigned in the full-screen, non-dismiss case to the complete button, so later press,
     * scale and tint calls act on whichever button is visible.
     */
    lateinit var centerView: ImageView
    /**
     * centerX, centerY and radius are set in onLayout from the center button's bounds, and onTouch
     * hit-tests against them.
     */
    var centerX = 0f
    var centerY = 0f
    var circleImageView: ImageView? = null
    @JvmField
    var circleTextView: TextView? = null
    var dismissListener: DismissListener? = null
    var dragging = false
    /**
     * True only for the full-screen layout; applyAlpha changes the view's alpha only when this is
     * set.
     */
    var hasCompleteView = false
    var isDismiss = false
    var isFrontCover = false
    var isRainbowCover = false
    var isStripeCover = false
    var isWalletCover = false
    var keyEventListener: KeyEventListener? = null
    var pressListener: PressListener? = null
    val pressWaveView: CircleClipView?
    @JvmField
    var pressed = false
    var radius = 0f
    val ringingWaveView: View?
    val screenLocation = IntArray(2)
    /**
     * The default is replaced in onLayout by half the press wave's layout width; a drag reaching
     * this distance from the center dismisses.
     */
    var threshold = 200.0f
    var vibrator: Vibrator? = null
    var waveAnimationListener: WaveAnimationListener? = null
    var waveAnimator: AnimatorSet? = null

    /**
     * The flags must be read before inflating, because getLayoutResId and the branches below
     * depend on them. Without an AttributeSet every flag stays false, isDismiss stays false, and
     * the full-screen layout is used.
     */
    init {
        if (attributeSet != null) {
            val obtainAttributes = getResources().obtainAttributes(attributeSet, R.styleable.CircleDismissView)
            this.isStripeCover = obtainAttributes.getBoolean(R.styleable.CircleDismissView_isStripeCover, false)
            this.isWalletCover = obtainAttributes.getBoolean(R.styleable.CircleDismissView_isWalletCover, false)
            this.isFrontCover = obtainAttributes.getBoolean(R.styleable.CircleDismissView_isFrontCover, false)
            this.isRainbowCover = obtainAttributes.getBoolean(R.styleable.CircleDismissView_isRainbowCover, false)
            // When the attribute is missing, the front-cover background shape is used;
            // setupCenterView applies it.
            this.backgroundResId = obtainAttributes.getResourceId(R.styleable.CircleDismissView_circleBackgroundColor, R.drawable.front_cover_dismiss_button_background_shape)
            // Defaults to true when the attribute is absent, unlike the field's initial false.
            this.isDismiss = obtainAttributes.getBoolean(R.styleable.CircleDismissView_isDismiss, true)
            this.bottomDistance = obtainAttributes.getDimension(R.styleable.CircleDismissView_bottomDistance, 0.0f)
            obtainAttributes.recycle()
        }
        inflate(context, getLayoutResId(), this)
        val buttonView: View = findViewById(R.id.circle_dismiss_view_button)
        val imageView: ImageView = buttonView as ImageView
        this.centerView = imageView
        imageView.contentDescription = context.getString(R.string.dismiss)
        val findViewById2: TextView? = findViewById(R.id.circle_text_view)
        this.circleTextView = findViewById2
        val textView: TextView? = findViewById2
        if (textView != null) {
            // The label follows getFrontCoverDescription: dismiss first, then snooze if supported,
            // else complete.
            textView.text = context.getString(getFrontCoverDescription())
            if (this.isFrontCover && this.isDismiss && DeviceModel.isCoverRotated()) {
                textView.rotation = 180.0f
            }
        }
        val findViewById3: View? = findViewById(R.id.dismiss_ringing_wave)
        this.ringingWaveView = findViewById3
        // The ringing animator is only built for CircleWaveView; other wave views get a resource
        // animation in setWaveActive instead.
        if (findViewById3 is CircleWaveView) {
            val animatorSet = AnimatorSet()
            // Both animations end together at 2000 ms: the fade waits 1000 ms, then runs 1000 ms,
            // while the scale runs 0.5 to 0.75 for the full 2000 ms.
            val ofFloat = ObjectAnimator.ofFloat(this.ringingWaveView, View.ALPHA, 1.0f, 0.0f)
            ofFloat.startDelay = 1000L
            ofFloat.duration = 1000L
            ofFloat.interpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
            val ofFloat2 = ObjectAnimator.ofFloat(this.ringingWaveView as CircleWaveView, CircleWaveView.CIRCLE_SCALE_PROGRESS, 0.5f, 0.75f)
            ofFloat2.startDelay = 0
            ofFloat2.duration = 2000L
            ofFloat2.interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
            animatorSet.playTogether(ofFloat, ofFloat2)
            animatorSet.addListener(WaveAnimatorListener())
            this.waveAnimator = animatorSet
        }
        val findViewById4: CircleClipView? = findViewById(R.id.dismiss_press_wave)
        this.pressWaveView = findViewById4
        // The press wave stays hidden until pressCircle; setWaveActive reads this visibility to
        // decide whether the ringing wave may start.
        findViewById4?.visibility = View.INVISIBLE
        // Branch order matches getLayoutResId, so the views looked up here belong to the layout
        // that was inflated.
        if (this.isStripeCover || this.isWalletCover) {
            this.arrowView = findViewById(R.id.arrow_view)
        } else if (this.isFrontCover) {
            this.arrowView = findViewById(R.id.arrow_view)
            this.backgroundView = findViewById(R.id.dismiss_background)
            setupCenterView()
            // Without snooze support, a non-dismiss front-cover button drops its wave border.
            if (!AppTrace.isSnoozeSupported(context) && !this.isDismiss) {
                (this.ringingWaveView as? CircleWaveView)?.setBorderSize(0.0f)
            }
        } else if (this.isRainbowCover) {
            setupCenterView()
        } else {
            // Default full-screen layout; a non-dismiss button here swaps centerView for the
            // complete button and hides the original.
            this.hasCompleteView = true
            val findViewById5: ImageView? = findViewById(R.id.circle_complete_view_button)
            if (findViewById5 != null) {
                if (!this.isDismiss) {
                    (this.ringingWaveView as? CircleWaveView)?.setBorderSize(0.0f)
                    this.centerView.visibility = View.GONE
                    this.centerView = findViewById5
                    findViewById5.visibility = View.VISIBLE
                    this.centerView.contentDescription = context.getString(R.string.string_complete)
                }
            }
        }
        // Either clicks on the center button dismiss directly, or touches on the whole view go
        // through the drag logic in onTouch, never both.
        if (DeviceHelper.isClickDismissMode(context)) {
            this.centerView.setOnClickListener(this)
        } else {
            setOnTouchListener(this)
        }
    }

    /**
     * Resolves the label string: isDismiss wins; otherwise snooze when supported, else complete.
     */
    private fun getFrontCoverDescription(): Int {
        return if (this.isDismiss) {
            R.string.dismiss
        } else if (AppTrace.isSnoozeSupported(context)) {
            R.string.snooze_label
        } else {
            R.string.string_complete
        }
    }

    /**
     * The first matching flag wins in the order stripe, wallet, front, rainbow, so a view with
     * several flags set gets the earliest layout. The front cover has model-specific variants.
     */
    private fun getLayoutResId(): Int {
        if (this.isStripeCover) {
            return R.layout.stripe_cover_dismiss_layout
        }
        if (this.isWalletCover) {
            return R.layout.wallet_cover_dismiss_layout
        }
        if (this.isFrontCover) {
            return if (DeviceModel.modelName.startsWith("b5q") || DeviceModel.isB5Variant() || DeviceModel.modelName.startsWith("e5q") || DeviceModel.isE5Variant()) {
                R.layout.b5_front_cover_dismiss_layout
            } else if (DeviceModel.isB2Model()) {
                R.layout.b2_front_cover_dismiss_layout
            } else {
                R.layout.front_cover_dismiss_layout
            }
        } else if (this.isRainbowCover) {
            return R.layout.rainbow_cover_dismiss_layout
        } else {
            return R.layout.full_screen_alarm_dismiss_layout
        }
    }

    /**
     * The ringing wave gets the wave variant and the press wave the press variant of the same
     * cover's drawable.
     */
    private fun setWaveBackground(isCoverClosed: Boolean) {
        this.ringingWaveView?.setBackgroundResource(getWaveBackgroundRes(isCoverClosed, true))
        val circleClipView = this.pressWaveView
        circleClipView?.setBackgroundResource(getWaveBackgroundRes(isCoverClosed, false))
    }

    /**
     * Has an effect only off the front cover, or on the front cover of a B2 model. Turning on
     * raises alpha and starts the ringing wave only while the press wave is hidden, so ringing
     * never restarts mid-press. Turning off dims to 0.5, which applyAlpha skips while pressed, and
     * hides the ringing wave.
     */
    fun setWaveActive(z: Boolean) {
        if (!this.isFrontCover || DeviceModel.isB2Model()) {
            if (z) {
                applyAlpha(1.0f, true)
                if (this.pressWaveView?.visibility == View.INVISIBLE) {
                    // Requires ringingWaveView to exist whenever the press wave is present and
                    // invisible.
                    this.ringingWaveView!!.visibility = View.VISIBLE
                    val view = this.ringingWaveView
                    if (view is CircleWaveView) {
                        val animatorSet = this.waveAnimator
                        animatorSet?.let {
                            // The isStarted check keeps repeated calls from restarting a running
                            // wave cycle.
                            if (!it.isStarted) {
                                it.start()
                            }
                        }
                    } else {
                        view?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.full_screen_dismiss_wave_repeat))
                    }
                }
            } else {
                applyAlpha(0.5f, false)
                this.waveAnimator?.let {
                    it.cancel()
                }
                this.ringingWaveView?.clearAnimation()
                this.ringingWaveView?.visibility = View.GONE
            }
        }
    }

    fun playLottieAnimation() {
        val imageView = this.circleImageView
        if (imageView is LottieAnimationView) {
            imageView.playAnimation()
        }
    }

    /**
     * Reverses pressCircle: notifies the press listener, hides and fades the label, clears the
     * background, shrinks the press wave and resets the contents translation.
     */
    fun release() {
        this.pressListener?.onPressStateChanged(false)
        this.pressed = false
        animateTextView(0.0f, 0.0f)
        this.centerView.visibility = View.VISIBLE
        setBackgroundAlpha(0.0f, 0.0f)
        this.pressWaveView?.let {
            it.animate().scaleX(0.0f).scaleY(0.0f)
                    .setInterpolator(PathInterpolator(0.4f, 0.2f, 0.0f, 1.0f))
                    .setDuration(200L)
                    .withEndAction(EndActionRunnable(this, 8))
                    .start()
            // Resets the mask to its minimum at once while the scale-down animation is still
            // running.
            it.setMaskingRadius(it.minMaskingDistance)
        }
        val animationListener = this.animationListener
        if (animationListener != null) {
            // The center button is scaled back from 0.95 only off the front cover, mirroring
            // pressCircle.
            if (!this.isFrontCover) {
                this.centerView.animate().scaleX(1.0f).scaleY(1.0f)
                        .setInterpolator(PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f))
                        .setDuration(300L).start()
            }
            (animationListener as ScaleAnimationHandler).translateContents(0.0f)
        }
    }

    /**
     * isCoverClosed matters only for the default layout, and isWave only for B2 front covers and
     * the open default layout; wallet covers take the default branch.
     */
    fun getWaveBackgroundRes(isCoverClosed: Boolean, isWave: Boolean): Int {
        if (this.isStripeCover) {
            return R.drawable.full_screen_alarm_dismiss_press_shape_stripe
        }
        if (this.isFrontCover) {
            if (DeviceModel.isB2Model()) {
                return if (isWave) R.drawable.full_screen_alarm_dismiss_wave_shape else R.drawable.full_screen_alarm_dismiss_press_shape
            }
            return if (this.isDismiss) R.drawable.full_screen_alarm_dismiss_press_shape_front else R.drawable.full_screen_alarm_snooze_press_shape_front
        } else if (this.isRainbowCover) {
            return R.drawable.rainbow_cover_dismiss_press_shape
        } else {
            if (isCoverClosed) {
                return R.drawable.full_screen_alarm_dismiss_press_shape_covered
            }
            return if (isWave) R.drawable.full_screen_alarm_dismiss_wave_shape else R.drawable.full_screen_alarm_dismiss_press_shape
        }
    }

    /**
     * Used by the front and rainbow covers; it always asks for the closed-cover wave backgrounds.
     */
    fun setupCenterView() {
        this.circleImageView = findViewById(R.id.circle_image_view)
        this.centerView.setBackgroundResource(this.backgroundResId)
        this.centerView.contentDescription = context.getString(getFrontCoverDescription())
        setWaveBackground(true)
    }

    /**
     * alpha = topAlpha + bottomAlpha / (2 × threshold). With threshold 200 and a 100 px drag, 0.5
     * + 100/400 = 0.75, reaching 1.0 at the threshold. Views without a background view ignore
     * this.
     */
    fun setBackgroundAlpha(topAlpha: Float, bottomAlpha: Float) {
        val view = this.backgroundView
        if (view != null) {
            view.alpha = topAlpha + (bottomAlpha / (this.threshold * 2))
        }
    }

    /**
     * On full-screen layouts, a press blocks dimming calls whose hasBorderSize is false, so a
     * press always shows at full alpha.
     */
    fun applyAlpha(globalAlpha: Float, hasBorderSize: Boolean) {
        if (this.hasCompleteView && (!this.pressed || hasBorderSize)) {
            alpha = globalAlpha
        }
    }

    /**
     * Always activates the wave; the arrows animate only when the argument is true.
     */
    fun startArrowAnimation(shouldNotAnimateArrow: Boolean) {
        setWaveActive(true)
        if (!shouldNotAnimateArrow) {
            return
        }
        this.arrowView?.let {
            if (it.firstArrowImage != null && it.secondArrowImage != null) {
                val arrowList = it.arrowList
                // Builds the two arrow animators lazily when the list is missing or short; the
                // second arrow gets the true flag.
                if (arrowList == null || arrowList.size < 2) {
                    val newList = ArrayList<ObjectAnimator>()
                    it.arrowList = newList
                    newList.add(ArrowView.createArrowAnimator(it.firstArrowImage!!, false))
                    it.arrowList?.add(ArrowView.createArrowAnimator(it.secondArrowImage!!, true))
                }
                for (arrowAnimator in it.arrowList!!) {
                    arrowAnimator.start()
                }
            }
        }
    }

    /**
     * Marks the press, shows the label sliding by the sub-screen distance as it fades in, grows
     * the press wave from 0 to full over 450 ms and pushes the surrounding contents by a
     * cover-specific distance.
     */
    fun pressCircle() {
        this.pressListener?.onPressStateChanged(true)
        this.pressed = true
        applyAlpha(1.0f, true)
        // Sets a 0.5 base alpha, which onTouch then raises with the drag distance.
        setBackgroundAlpha(0.5f, 0.0f)
        val textTranslationDistance: Float = -getResources().getDimensionPixelSize(R.dimen.b2_sub_screen_contents_vi_distance).toFloat()
        animateTextView(textTranslationDistance, 1.0f)
        this.pressWaveView?.let {
            it.visibility = View.VISIBLE
            it.setScaleX(0.0f)
            it.setScaleY(0.0f)
            it.animate().scaleX(1.0f).scaleY(1.0f)
                    .setInterpolator(PathInterpolator(0.22f, 0.5f, 0.0f, 1.0f))
                    .setDuration(450L).start()
        }
        this.animationListener?.let {
            val generalTranslationDistance: Float = (if (this.isFrontCover)
                getResources().getDimensionPixelSize(R.dimen.b2_sub_screen_contents_vi_distance)
            else
                getResources().getDimensionPixelSize(R.dimen.full_screen_alarm_contents_vi_distance))
                    .toFloat()

            if (!this.isFrontCover) {
                this.centerView.animate().scaleX(0.95f).scaleY(0.95f)
                        .setInterpolator(PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f))
                        .setDuration(300L).start()
            }
            (it as ScaleAnimationHandler).translateContents(-generalTranslationDistance)
        }
    }

    /**
     * Both animators start from the label's current values, so a release mid-press reverses
     * smoothly from where the label is.
     */
    fun animateTextView(textTranslationDistance: Float, textAlpha: Float) {
        val animationTargetView = this.circleTextView ?: return

        // Labels move vertically by default, but horizontally on rotated front covers and on
        // stripe and wallet covers.
        val animationProperty: Property<View, Float> =
                if (!(this.isFrontCover && DeviceModel.isCoverRotated())
                        && !this.isStripeCover
                        && !this.isWalletCover)
                    View.TRANSLATION_Y
                else
                    View.TRANSLATION_X

        // Stripe covers move the label the opposite way.
        val targetTranslation: Float = if (this.isStripeCover)
            -textTranslationDistance
        else
            textTranslationDistance

        val translationAnimator = ObjectAnimator.ofFloat(animationTargetView, animationProperty, targetTranslation)
        val alphaAnimator         = ObjectAnimator.ofFloat(this.circleTextView, View.ALPHA,     textAlpha)

        val animatorSetX = AnimatorSet()
        animatorSetX.playTogether(translationAnimator, alphaAnimator)

        animatorSetX.interpolator = PathInterpolator(0.2f, 0.4f, 0.0f, 1.0f)
        animatorSetX.duration = 400L

        animatorSetX.start()
    }

    /**
     * Always deactivates the wave; arrow animators are cancelled only when the argument is true
     * and they were built earlier.
     */
    fun stopArrowAnimation(shouldNotAnimateArrow: Boolean) {
        setWaveActive(false)
        if (!shouldNotAnimateArrow) {
            return
        }
        this.arrowView?.let {
            it.arrowList?.let {
                for (animator in it) {
                    animator.cancel()
                }
            }
        }
    }

    /**
     * Synchronized around lazily fetching the vibrator service.
     */
    @Synchronized
    fun vibrate() {
        if (this.vibrator == null) {
            this.vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        var defaultFeedbackSetting = 0
        // If haptics are unavailable, the setting is never read and stays 0, so nothing vibrates.
        if (DeviceHelper.isHapticAvailable(this.vibrator)) {
            defaultFeedbackSetting = Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0)
        }
        if (defaultFeedbackSetting == 0) {
            return
        }

        val version = SemBuild.VERSION.SEM_INT
        // The platform version picks the haptic pattern index; newer versions also choose by
        // extended-haptic support.
        if (version >= 2803) {
            this.vibrator?.let {
                val result = SemHapticFeedbackConstants.semGetVibrationIndex((if (DeviceHelper.supportsExtendedHaptic(it)) 100 else 43))
                val ve = SemVibrationEffect.semCreateWaveform(result, -1, SemVibrationEffect.SemMagnitudeType.TYPE_TOUCH)
                it.vibrate(ve)
            }
        }
        else {
            this.vibrator?.let {
                val result = SemHapticFeedbackConstants.semGetVibrationIndex(1)
                val ve = SemVibrationEffect.semCreateWaveform(result, -1, SemVibrationEffect.SemMagnitudeType.TYPE_TOUCH)
                it.vibrate(ve)
            }
        }
    }

    /**
     * Rechecks the mode at click time, so a click after the mode has turned off does nothing.
     */
    override fun onClick(v: View) {
        if (DeviceHelper.isClickDismissMode(context)) {
            this.dismissListener?.onDismiss()
        }
    }

    /**
     * Gaining focus shows the pressed state and losing it releases, giving keyboard users the same
     * visuals as touch.
     */
    public override fun onFocusChanged(z: Boolean, i: Int, rect: Rect?) {
        if (z) {
            pressCircle()
        } else {
            release()
        }
        super.onFocusChanged(z, i, rect)
    }

    /**
     * Keys are handled only while focused; otherwise the framework default applies.
     */
    override fun onKeyDown(i: Int, keyEvent: KeyEvent): Boolean {
        if (!hasFocus()) {
            return super.onKeyDown(i, keyEvent)
        }

        // Key code 66 dismisses; the result is true only if the safe call yields non-null, so with
        // no dismiss listener it returns false.
        return if (i == 66) {
            vibrate()
            this.dismissListener?.onDismiss() != null
        }
        else if (!this.isDismiss && i == 21 || !AppTrace.isSnoozeSupported(context) && this.isDismiss && i == 22 || i == 20) {
            // Without a key event listener these keys are not consumed and the view stays pressed.
            if (this.keyEventListener != null) {
                release()
                val onKeyEventListener = this.keyEventListener
                if (onKeyEventListener != null) {
                    // The key listener must be a ViewHolder, whose navigation views are read here.
                    val keyNavigationViews = (onKeyEventListener as ViewHolder).keyNavigationViews as KeyNavigationViews

                    if (i == 20) {
                        keyNavigationViews.downFocusView?.let {
                            it.requestFocus()
                            return true
                        }
                    }
                    if (i == 22) {
                        keyNavigationViews.rightFocusView?.let {
                            it.requestFocus()
                            return true
                        }
                    }
                    // Reached for key 21, or when the down or right target is missing; the key
                    // counts as handled even if no fallback view exists.
                    keyNavigationViews.fallbackFocusView?.let {
                        it.requestFocus()
                    }
                }
                true
            } else {
                false
            }
        }
        else {
            super.onKeyDown(i, keyEvent)
        }
    }

    /**
     * Geometry is recomputed only when the bounds changed. The halvings are integer shifts, so a
     * button from left 100 to right 301 gets center 200.
     */
    public override fun onLayout(z: Boolean, i: Int, i2: Int, i3: Int, i4: Int) {
        super.onLayout(z, i, i2, i3, i4)
        if (z) {
            this.centerX = ((this.centerView.left + this.centerView.right) shr 1).toFloat()
            this.centerY = ((this.centerView.top + this.centerView.bottom) shr 1).toFloat()
            this.radius = (this.centerView.width shr 1).toFloat()

            // Requires the press wave in every layout; a 400 px wide wave gives threshold 200.
            this.threshold = this.pressWaveView!!.layoutParams.width.toFloat() / 2

            if (this.isFrontCover) {
                this.arrowView?.getLocationOnScreen(this.screenLocation)
            }
            // Applies only to the default full-screen layout without snooze support. It shifts the
            // view by 30% of the root width minus 10% of the button width: with root 1000 and
            // button 200, that is 280 px, negative for a dismiss button in left-to-right layouts
            // and flipped in right-to-left ones.
            if (!AppTrace.isSnoozeSupported(context) && !this.isFrontCover && !this.isStripeCover && !this.isWalletCover && !this.isRainbowCover) {
                val left: Float = (((rootView.width * 0.3) - (this.centerView.width * 0.1)) * (if (this.isDismiss xor MotionUtils.isRtl()) -1 else 1)).toFloat()
                this.x = left
            }
            if (this.isRainbowCover) {
                circleTextView?.let {
                    val textView: TextView = it

                    textView.layout?.let {
                        val layout: Layout = it

                        // If the last line is ellipsized, the label switches to wrap content and
                        // one side constraint is cleared with -1, which is ConstraintLayout's
                        // unset value, so the text can spread toward the other side.
                        if (layout.getEllipsisCount(textView.lineCount - 1) > 0) {
                            val layoutParams: ConstraintLayout.LayoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                            if (this.isDismiss) {
                                layoutParams.endToEnd = -1
                            } else {
                                layoutParams.startToStart = -1
                                // A non-dismiss label gets a trailing space as well.
                                textView.text = textView.text.toString() + " "
                            }
                            textView.layoutParams = layoutParams
                        }
                    }
                }
            }
        }
    }

    /**
     * Only down, move, up, cancel and pointer-up are handled; other actions return false.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val actionMasked = motionEvent.actionMasked
        val x = motionEvent.x
        val y = motionEvent.y
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_MOVE) {
                if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL && actionMasked != MotionEvent.ACTION_POINTER_UP) {
                    return false
                }
                // Release happens only for a drag still in progress; after a dismissal has cleared
                // dragging, the up event returns false and release is not called.
                if (this.dragging) {
                    release()
                    this.dragging = false
                    return true
                }
                return false
            } else if (!this.dragging) {
                return false
            } else {
                val dx = x - this.centerX
                val dy = y - this.centerY

                // Drag distance is measured from the button's center, not from the touch-down
                // point.
                val distance = sqrt(dx * dx + dy * dy)
                this.pressWaveView?.setMaskingRadius(distance)
                if (this.animationListener != null) {
                    this.isFrontCover
                }
                setBackgroundAlpha(0.5f, distance)
                // Dismisses once per drag: clearing dragging makes later moves return false.
                if (distance >= this.threshold) {
                    Logger.e("CircleDismissView", "onDismiss distance:$distance mThreshold:${this.threshold}")
                    vibrate()
                    dismissListener?.onDismiss()
                    this.dragging = false
                }
                return true
            }
        } else {
            val dx2: Float = x - this.centerX
            val dy2: Float = y - this.centerY
            val i: Float = this.radius
            // Positive when the touch lies inside the circle: with radius 50, dx 30 and dy 30 give
            // 2500 − 900 − 900 = 700, so it is inside, while dx 40 and dy 40 give −700, outside.
            val area: Float = i * i - dx2 * dx2 - dy2 * dy2
            if (area > 0.0f) {
                this.dragging = true
                pressCircle()
                vibrate()
                return true
            }
            return false
        }
    }

    fun setCenterImageTint(i: Int) {
        this.centerView.imageTintList = ColorStateList.valueOf(i)
    }

    /**
     * For a Lottie image on a non-dismiss button, the drawable is ignored: the image is hidden
     * without snooze support and left unchanged with it. Every other case sets the drawable.
     */
    fun setCircleImageView(drawable: Drawable?) {
        val imageView = this.circleImageView
        if (imageView is LottieAnimationView && !this.isDismiss) {
            if (!AppTrace.isSnoozeSupported(context)) {
                this.circleImageView?.let {
                    it.visibility = View.GONE
                    return
                }
            }
        } else {
            imageView?.let {
                it.setImageDrawable(drawable)
            }
        }
    }

    /**
     * Replaces the label view and sets its text, but not the rotation or animations applied in the
     * constructor.
     */
    fun setCircleTextView(textView: TextView?) {
        this.circleTextView = textView
        if (textView != null) {
            textView.text = context.getString(getFrontCoverDescription())
        }
    }

    fun setOnAnimationListener(onScaleAnimationListener: AnimationListener?) {
        this.animationListener = onScaleAnimationListener
    }

    fun setOnDismissListener(onDismissListener: DismissListener?) {
        this.dismissListener = onDismissListener
    }

    fun setOnKeyEventListener(onKeyEventListener: KeyEventListener?) {
        this.keyEventListener = onKeyEventListener
    }

    fun setOnPressCircleListener(onPressCircleListener: PressListener?) {
        this.pressListener = onPressCircleListener
    }

    fun setOnWaveAnimationListener(onWaveAnimationListener: WaveAnimationListener?) {
        this.waveAnimationListener = onWaveAnimationListener
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
