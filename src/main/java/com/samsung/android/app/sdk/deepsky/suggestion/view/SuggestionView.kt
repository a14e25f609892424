/*
 * Hosts a suggestion inside a FrameLayout through one child SurfaceView. setViewConfig is the
 * entry point: unless the first updater already matches the config, it adds the surface view once,
 * records the minimum height, picks a bridge from the item's extras and posts a task carrying the
 * config and bridge. Attachment replays a stored config, detachment releases every updater and the
 * surface package, layout forwards changed sizes to the layout consumer, and measuring limits the
 * height to the minimum height.
 */
package com.samsung.android.app.sdk.deepsky.suggestion.view

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.SurfaceControlViewHost
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout

import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo

import suggestionview.ClickListener
import suggestionview.DismissedListener
import suggestionview.ExpiredListener
import suggestionview.LayoutConsumer
import suggestionview.MotionEventListener
import suggestionview.ServiceBridge
import suggestionview.ServiceBridgeV3
import suggestionview.Updater
import suggestionview.ViewConfig
import suggestionview.ViewConfigImpl

public class SuggestionView public constructor(
    context: Context,
    attributeSet: AttributeSet?,
) : FrameLayout(context, attributeSet, 0, 0) {

    /**
     * Keyed by surface description in insertion order; setViewConfig checks only the first entry,
     * and releaseUpdaters empties the map.
     */
    @JvmField
    public val updaters = LinkedHashMap<SurfaceViewInfo, Updater>()
    @JvmField
    public var layoutConsumer: LayoutConsumer? = null
    @JvmField
    public var surfacePackage: SurfaceControlViewHost.SurfacePackage? = null
    @JvmField
    public var clickListener: ClickListener? = null
    /**
     * When set, onAttachedToWindow replays it through setViewConfig, and onMeasure falls back to
     * its minHeight.
     */
    @JvmField
    public var viewConfig: ViewConfig? = null
    /**
     * Taken from the last config passed to setViewConfig; onMeasure prefers it over viewConfig's
     * value and treats null from both as 0.
     */
    @JvmField
    public var minHeight: Int? = null
    @JvmField
    public val surfaceView: SurfaceView = SurfaceView(context, attributeSet, 0, 0)
    /**
     * Height from the last layout pass whose bounds changed.
     */
    @JvmField
    public var lastHeight: Int? = null

    init {
        // The surface starts hidden but still takes part in layout, unlike GONE.
        this.surfaceView.visibility = View.INVISIBLE
        // Draws the surface above the window; the transparent format keeps unpainted pixels
        // see-through, and the buffer follows the laid-out size.
        this.surfaceView.setZOrderOnTop(true)
        this.surfaceView.holder.setFormat(PixelFormat.TRANSPARENT)
        this.surfaceView.holder.setSizeFromLayout()
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
    }

    public fun setOnClickListener(listener: ClickListener?) {
        this.clickListener = listener
    }

    public fun setOnDismissedListener(listener: DismissedListener) {}

    public fun setOnExpiredListener(listener: ExpiredListener?) {}

    public fun setOnMotionEventListener(listener: MotionEventListener) {}

    private fun setOnLayoutConsumer(surfaceViewInfo: SurfaceViewInfo) {
        this.layoutConsumer = LayoutConsumer(0, this, surfaceViewInfo)
    }

    public fun setViewConfig(viewConfig: ViewConfig) {
        // An unchecked cast, so any other ViewConfig implementation throws ClassCastException
        // here.
        viewConfig as ViewConfigImpl
        val item = viewConfig.item
        Log.i("SSS:SuggestionView", "setViewConfig, itemId: ${item.id}")
        // An empty map or a non-matching first updater both lead on; only a true match skips.
        if (updaters.values.firstOrNull()?.matches(viewConfig) != true) {
            // Adds the surface view only on the first call, so repeated configs reuse the same
            // child.
            if (this.childCount == 0) {
                val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                this.addView(this.surfaceView, layoutParams)
            }
            Log.d("SSS:SuggestionView", "measureHeight, minHeight: ${viewConfig.minHeight}")
            this.minHeight = viewConfig.minHeight
            // The item's extras tell which service version to connect to
            val serviceBridge =
                if (item.extras?.containsKey("suggestion_view_service_version_v3") == true) {
                    ServiceBridgeV3(context, viewConfig)
                } else {
                    ServiceBridge(context, viewConfig)
                }
            // post defers the task to the view's message queue, so it runs on the UI thread after
            // this call returns.
            this.post(androidx.fragment.app.c_2(10, this, viewConfig, serviceBridge))
        } else {
            Log.i("SSS:SuggestionView", "containsConfig, already connected.")
        }
    }

    public fun releaseUpdaters() {
        this.updaters.forEach { (surfaceViewInfo, updater) ->
            Log.d("SSS:SuggestionView", "releaseUpdaters, ${surfaceViewInfo.hashCode()}")
            updater.release(surfaceViewInfo)
        }
        this.updaters.clear()
        this.surfacePackage?.release()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val viewConfig = this.viewConfig ?: return
        Log.d("SSS:SuggestionView", "onAttachedToWindow, setViewConfig")
        setViewConfig(viewConfig)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.d("SSS:SuggestionView", "onDetachedFromWindow")
        releaseUpdaters()
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        val height = bottom - top
        Log.d("SSS:SuggestionView", "onLayout, changed: $changed, height: $height")
        // Unchanged bounds skip the update. Example: left 0, top 100, right 1080, bottom 400 gives
        // the consumer 1080 by 300 and sets lastHeight to 300.
        if (changed) {
            this.lastHeight = height
            this.layoutConsumer?.invoke(right - left, height)
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = View.MeasureSpec.getSize(heightMeasureSpec)
        Log.d("SSS:SuggestionView", "onMeasure, width: $width, height: $height")
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Without an exact spec the height is capped at the configured minimum height
            val minHeight = this.minHeight ?: (this.viewConfig as ViewConfigImpl?)?.minHeight ?: 0
            // Example: a spec size of 500 with minHeight 200 measures exactly 200; a spec size of
            // 150 with the same minHeight measures 150.
            val retHeight = if (height >= minHeight) {
                minHeight
            } else {
                height
            }
            Log.d("SSS:SuggestionView", "onMeasure, measuredHeight: $minHeight, retHeight: $retHeight")
            super.onMeasure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(retHeight, View.MeasureSpec.EXACTLY),
            )
        }
    }

    override fun onVisibilityChanged(
        changedView: View,
        visibility: Int,
    ) {
        super.onVisibilityChanged(changedView, visibility)
        // Only changes to this view's own visibility matter, not those of an ancestor.
        if (changedView == this) {
            Log.i("SSS:SuggestionView", "onVisibilityChanged, $changedView, $visibility")
            // Only a visible view keeps its surface on top; a hidden one drops behind its window.
            if (visibility == View.VISIBLE) {
                this.surfaceView.setZOrderOnTop(true)
            } else {
                this.surfaceView.setZOrderOnTop(false)
            }
        }
    }

    public companion object {
        public const val DEFAULT_VALUE: Int = 0

        /**
         * An extension that exposes the private setOnLayoutConsumer to callers outside the class.
         */
        @JvmStatic
        public fun SuggestionView.setLayoutInfo(info: SurfaceViewInfo) {
            this.setOnLayoutConsumer(info)
        }

        /**
         * Replaces the surface view's layout params, centred horizontally. A null width keeps the
         * current width, which needs existing params, such as those set when setViewConfig added
         * the view.
         */
        @JvmStatic
        public fun SuggestionView.updateSurfaceLayoutParams(
            width: Int?,
            height: Int,
        ) {
            Log.d("SSS:SuggestionView", "setSurfaceViewLayoutParam, width: $width, height: $height")
            val view: View = this.surfaceView
            view.layoutParams = FrameLayout.LayoutParams(width ?: view.layoutParams.width, height).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }
}
