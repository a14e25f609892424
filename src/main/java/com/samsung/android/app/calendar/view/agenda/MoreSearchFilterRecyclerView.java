/*
 * Shows search filter items in a grid. The column count depends on the device type, a system easy
 * mode setting and, in multi-window mode, the available width. initView must run first because
 * onSizeChanged uses the layout manager it creates. On each size change the span count is
 * recomputed and set, and a new GridItemDecoration replaces the old one using an item width
 * derived from the display width. The context must be an Activity, since it is cast to one.
 */
package com.samsung.android.app.calendar.view.agenda;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.samsung.android.calendar.R;
import com.samsung.android.sesl.widget.RecyclerView;

import filterview.GridItemDecoration;

import debug.DebugLogger;

import core.ActivityUtils;
import core.EasyModeHelper;

public class MoreSearchFilterRecyclerView extends RecyclerView {
    public final Context context;
    public GridItemDecoration itemDecoration;
    public GridLayoutManager layoutManager;

    public MoreSearchFilterRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public final void initView() {
        setNestedScrollingEnabled(true);
        this.layoutManager = new GridLayoutManager(this.context, getSpanCount());
        setLayoutManager(this.layoutManager);
        seslSetPenSelectionEnabled(true);
    }

    /**
     * Tablets get 10 spans. Other devices get 5 when easy_mode_switch is 0 and 6 otherwise, and a
     * missing setting counts as 1. On a tablet with the setting at 0, EasyModeHelper.disable is
     * called each time this runs.
     */
    private int getSpanCount() {
        if (ActivityUtils.isTablet(this.context)) {
            if (Settings.System.getInt(this.context.getContentResolver(), "easy_mode_switch", 1) == 0) {
                EasyModeHelper.disable(this.context);
            }
            return 10;
        } else if (Settings.System.getInt(this.context.getContentResolver(), "easy_mode_switch", 1) == 0) {
            return 5;
        } else {
            return 6;
        }
    }

    public final void updateItemDecoration(int itemWidth, int totalWidth) {
        applyItemDecoration(itemWidth, totalWidth, getSpanCount());
    }

    /**
     * The previous decoration is removed first so decorations do not stack. In multi-window mode,
     * Integer.MIN_VALUE as a measure spec means AT_MOST with a size of 0.
     */
    public final void applyItemDecoration(int itemWidth, int totalWidth, int spanCount) {
        GridItemDecoration gridItemDecoration = this.itemDecoration;
        if (gridItemDecoration != null) {
            removeItemDecoration(gridItemDecoration);
        }
        this.itemDecoration = new GridItemDecoration(spanCount, itemWidth, totalWidth, this.context.getResources().getDimensionPixelSize(R.dimen.more_search_filter_list_divider_size));
        addItemDecoration(this.itemDecoration);
        if (((Activity) this.context).isInMultiWindowMode()) {
            measure(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        Resources resources = this.context.getResources();
        Activity activity = (Activity) this.context;
        // The width used is the display width minus the horizontal margin on both sides, not the
        // view's own width.
        int displayWidth = DebugLogger.getDisplaySize(activity.getWindowManager().getDefaultDisplay()).x;
        int dimensionPixelSize = displayWidth - (resources.getDimensionPixelSize(R.dimen.more_search_filter_list_margin_horizontal) * 2);
        int spanCount;
        if (activity.isInMultiWindowMode()) {
            int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.common_action_bar_ripple_width);
            spanCount = getSpanCount();
            // Reduce the span count until an item is at least as wide as the ripple
            while (true) {
                if (spanCount <= 0) {
                    break;
                } else if (spanCount == 1) {
                    spanCount = 1;
                    break;
                } else if (dimensionPixelSize2 <= (dimensionPixelSize / (((spanCount * 8) + spanCount) - 1)) * 8) {
                    break;
                } else {
                    spanCount--;
                }
            }
        } else {
            spanCount = getSpanCount();
        }
        // Once the view has a width and more than one span, one span is dropped if the item
        // containers would leave less than one horizontal margin.
        if (spanCount > 1 && getWidth() > 0 && getWidth() - (this.context.getResources().getDimensionPixelSize(R.dimen.search_filter_list_item_container_size) * spanCount) < resources.getDimensionPixelSize(R.dimen.more_search_filter_list_margin_horizontal)) {
            spanCount--;
        }
        this.layoutManager.setSpanCount(spanCount);
        // The item width uses the same 8-of-9 unit formula, applied to the final span count after
        // any drop above.
        applyItemDecoration((dimensionPixelSize / ((spanCount * 8) + spanCount + (-1))) * 8, dimensionPixelSize, spanCount);
    }
}
