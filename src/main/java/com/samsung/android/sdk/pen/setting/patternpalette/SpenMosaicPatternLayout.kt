/*
 * Shows up to three pattern tabs, each backed by an Item built from a drawable name and an
 * optional size, and reports tab picks to a listener. setPatternList resolves the names to
 * drawable ids and fills items by position. It then redraws every tab view and reselects the
 * stored pattern. setPattern and setPatternSize map an id or a size to the tab at the same index
 * and select it. The tab group's selection callback goes through changePattern, which notifies
 * only when the id differs from selectResourceId, so a selection made by setPattern, which stores
 * the id first, is not reported.
 */
package com.samsung.android.sdk.pen.setting.patternpalette

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.samsung.android.sdk.pen.setting.common.SpenTabGroup
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilOutlineProvider

import kotlin.math.min

import res.Ids
import res.Layouts
import res.Strings

internal class SpenMosaicPatternLayout(context: Context) : FrameLayout(context),
    SpenPatternLayoutInterface {
    data class Item(
        val resourceName: String,
        @DrawableRes val resourceId: Int,
        val size: Float
    )

    /**
     * Tab view ids in order: index i here pairs with items[i], and findViewId and findItem both
     * depend on that pairing.
     */
    private val itemIds = listOf(
        Ids.pattern_view_level1,
        Ids.pattern_view_level2,
        Ids.pattern_view_level3
    )

    /**
     * Holds Resources.ID_NULL when nothing is selected; changePattern compares against it so that
     * reselecting the same pattern does not notify again.
     */
    @DrawableRes
    private var selectResourceId: Int = NO_SELECTED_PATTERN
    private lateinit var tabGroup: SpenTabGroup
    /**
     * Holds at most itemIds.size entries in list order. Names whose drawable is not found are
     * skipped, so later items shift down a slot: names [a, missing, c] fill tabs level1 and
     * level2, while c keeps the size at index 2.
     */
    private val items = ArrayList<Item>()

    private var patternChangedListener: OnPatternChangeListener? = null

    override fun setPattern(patternResId: Int, needAnimation: Boolean): Boolean {
        Log.d(TAG, "setPattern() patternResId=$patternResId animation=$needAnimation")
        selectResourceId = patternResId
        // findViewId returns 0 for an id not in items, and that 0 is passed to select unchanged.
        tabGroup.select(findViewId(patternResId))
        return true
    }

    override fun setPattern(patternResName: String, needAnimation: Boolean): Boolean {
        Log.d(TAG, "setPattern() resName=$patternResName")
        // An unresolved name yields ID_NULL, which then maps to view id 0.
        return setPattern(getDrawableId(patternResName), needAnimation)
    }

    /**
     * Applies the pattern of the selected tab and notifies the listener
     * when it differs from the currently selected pattern.
     * @param item The item of the selected tab
     */
    private fun changePattern(item: Item?) {
        if (item == null) {
            return
        }
        if (item.resourceId == selectResourceId) {
            return
        }
        selectResourceId = item.resourceId

        Log.i(TAG, "onPatternChanged() [${item.resourceName}, ${item.size}]")
        patternChangedListener?.onPatternChanged(item.resourceName, item.resourceId, item.size)
    }

    private fun construct(context: Context, layoutId: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(layoutId, this, true)
        tabGroup = SpenTabGroup()
        for (id in itemIds) {
            tabGroup.addTab(findViewById(id))
        }

        tabGroup.setOnTabSelectedListener(object : SpenTabGroup.OnTabSelectedListener {
            override fun onTabUnselected(tab: View?) {
            }

            override fun onTabReselected(tab: View?) {
            }

            override fun onTabSelected(tab: View?) {
                Log.i(TAG, "onTabSelected()")
                if (tab == null) {
                    return
                }
                // findItem returns null for a tab beyond the filled items, and changePattern
                // ignores null.
                val item = findItem(tab.id)
                changePattern(item)
            }
        })
    }

    private fun findViewId(resId: Int): Int {
        // indexOfLast makes the later tab win on duplicates; with sizes [1f, 2f, 2f], size 2f
        // selects level3.
        val index = items.indexOfLast { it.resourceId == resId }
        if (index == -1) {
            return 0
        }
        return itemIds[index]
    }

    private fun findViewId(size: Float): Int {
        val index = items.indexOfLast { it.size == size }
        if (index == -1) {
            return 0
        }
        return itemIds[index]
    }

    private fun findItem(viewId: Int): Item? {
        val index = itemIds.indexOf(viewId)
        // The range check is needed because items can hold fewer entries than there are tabs.
        if (index in 0 until items.size) {
            return items[index]
        }
        return null
    }

    @DrawableRes
    private fun getDrawableId(drawable: String): Int {
        // Looks up the name as a drawable in the app package; getIdentifier returns 0, which is
        // Resources.ID_NULL, when it is absent.
        val resId = context.resources.getIdentifier(drawable, "drawable", context.packageName)
        if (resId == Resources.ID_NULL) {
            Log.e(TAG, "Resource is not founded")
        }
        return resId
    }

    private fun setData(patternResName: List<String>, patternSize: List<Float>?) {
        items.clear()

        // Only the first three names are used; any extra names are ignored.
        val size = min(patternResName.size, itemIds.size)
        for (i in 0 until size) {
            val resId = getDrawableId(patternResName[i])
            if (resId != Resources.ID_NULL) {
                // The size falls back to 0f when patternSize is null or shorter than the name
                // list.
                items += Item(
                    patternResName[i],
                    resId,
                    if (patternSize != null && patternSize.size > i) patternSize[i] else 0f
                )
            }
        }
    }

    private fun updateView(typeView: FrameLayout, item: Item?, current: Int, total: Int) {
        if (item != null) {
            // The tooltip is formatted from the 1-based position and the tab count, for example 2
            // and 3 for the second of three tabs.
            val tooltip = context.resources.getString(Strings.pen_string_lever, current, total)
            // This assumes the tab's first child is an ImageView; the cast throws otherwise.
            val imageView = typeView.getChildAt(0) as ImageView
            imageView.setImageResource(item.resourceId)
            imageView.clipToOutline = true
            imageView.outlineProvider = SpenSettingUtilOutlineProvider.circleOutlineProvider
            typeView.tooltipText = tooltip
            typeView.contentDescription = tooltip
        } else {
            // A tab without an item is cleared and given a click listener that does nothing.
            val imageView = typeView.getChildAt(0) as ImageView
            imageView.setImageResource(Resources.ID_NULL)
            typeView.tooltipText = null
            typeView.contentDescription = null
            typeView.setOnClickListener {  }
        }
    }

    private fun updateViews() {
        itemIds.forEachIndexed { index, viewId ->
            updateView(findViewById<View>(viewId) as FrameLayout, items.getOrNull(index), index + 1, itemIds.size)
        }

        // Reapplies the stored selection after the redraw without animation; if that id is no
        // longer in items, select receives 0.
        val resId = selectResourceId
        if (resId != Resources.ID_NULL) {
            setPattern(resId, false)
        }
    }

    override fun setPatternList(patternResName: List<String>, patternSize: List<Float>?): Boolean {
        Log.d(TAG, "setPatternList() size=${patternResName.size}")
        setData(patternResName, patternSize)
        updateViews()
        return true
    }

    override fun setPatternSize(patternSize: Float, needAnimation: Boolean): Boolean {
        Log.d(TAG, "setPattern() patternSize=$patternSize animation=$needAnimation")
        // Goes from size to view id to item; an unmatched size selects nothing, but the method
        // still returns true.
        val id = findViewId(patternSize)
        val item = findItem(id)
        if (item != null) {
            setPattern(item.resourceId, needAnimation)
        }
        return true
    }

    override fun close() {
        tabGroup.close()
        patternChangedListener = null
        selectResourceId = NO_SELECTED_PATTERN
    }

    override fun setOnPatternChangedListener(listener: OnPatternChangeListener?) {
        patternChangedListener = listener
    }

    init {
        // Runs after the property initializers above, so itemIds is already set when construct
        // adds the tabs.
        construct(context, Layouts.setting_mosaic_pattern_layout)
    }

    private companion object {
        private const val TAG = "SpenPatternLayout"

        private const val NO_SELECTED_PATTERN = Resources.ID_NULL
    }
}
