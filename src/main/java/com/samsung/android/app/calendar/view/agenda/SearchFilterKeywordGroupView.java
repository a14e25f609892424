/*
 * Lays out keyword items as a wrapping flow. Each LinearLayout child is placed left to right, or
 * right to left when d_2.isRtl() is true, and starts a new row when it would not fit. Children of
 * any other type are neither measured nor placed. onMeasure caps each item at the content width,
 * limits its keyword text and sums the row heights; onLayout repeats the same wrap rule to place
 * items, so the two must change together. setFilterItem passes the item's keywords in descending
 * key order to a PaneConsumer.
 */
package com.samsung.android.app.calendar.view.agenda;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.samsung.android.calendar.R;

import ej.PaneConsumer;
import filterview.SearchFilterItem;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import common.ViewUtils;

public class SearchFilterKeywordGroupView extends ViewGroup {
    public static final int DEFAULT_VALUE = 0;
    public int agendaViewId;
    public final Context context;
    public final LayoutInflater inflater;
    public final int itemMarginBottom;
    public final int itemMarginRight;
    public final int paddingEnd;
    public final int paddingStart;
    public final int paddingTop;
    /**
     * This is the space the remove icon takes inside an item: its size plus its end margin.
     */
    public final int removeIconWidth;
    public int rowIndex;

    public SearchFilterKeywordGroupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        Resources resources = context.getResources();
        this.rowIndex = 0;
        // Padding is read once here, so later padding changes do not affect measuring or layout.
        this.paddingStart = getPaddingStart();
        this.paddingEnd = getPaddingEnd();
        this.paddingTop = getPaddingTop();
        this.itemMarginRight = resources.getDimensionPixelSize(R.dimen.search_filter_keyword_list_item_margin_right);
        this.itemMarginBottom = resources.getDimensionPixelSize(R.dimen.search_filter_keyword_list_item_margin_bottom);
        this.removeIconWidth = resources.getDimensionPixelSize(R.dimen.search_filter_keyword_remove_icon_size) + resources.getDimensionPixelOffset(R.dimen.search_filter_keyword_remove_icon_margin_end);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int contentRight = right - this.paddingEnd;
        int paddingStart = this.paddingStart;
        int itemMarginRight = this.itemMarginRight;
        // Each item's width includes a trailing right margin, so one margin is added to the
        // content width; this lets the last item in a row end on the content edge.
        int availableWidth = contentRight - (left + paddingStart) + itemMarginRight;
        int rtlCursor = paddingStart + availableWidth;
        int childTop = this.paddingTop;
        int ltrCursor = paddingStart;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof LinearLayout) {
                // Heights include the bottom margin. A wrap moves childTop down by the height of
                // the item that wraps, which assumes all items have equal height.
                int measuredWidth = childAt.getMeasuredWidth() + itemMarginRight;
                int measuredHeight = childAt.getMeasuredHeight() + this.itemMarginBottom;
                // An item wider than the content is capped to the content width, matching
                // onMeasure.
                if (measuredWidth > availableWidth - itemMarginRight) {
                    measuredWidth = availableWidth - itemMarginRight;
                }
                int nextRtlCursor;
                int childRight;
                int childLeft;
                int childBottom;
                // When d_2.isRtl() is true, the end cursor is used; otherwise the start cursor.
                if (d_2.isRtl()) {
                    // Items flow from the end edge and wrap when they reach the start padding
                    nextRtlCursor = rtlCursor - measuredWidth;
                    // On a wrap, the item is placed against the right content edge of a new row,
                    // and the cursor moves to its left side.
                    if (nextRtlCursor < paddingStart) {
                        childTop += measuredHeight;
                        childRight = paddingStart + availableWidth - itemMarginRight;
                        nextRtlCursor = childRight - measuredWidth + itemMarginRight;
                    } else {
                        childRight = rtlCursor - itemMarginRight;
                    }
                    childLeft = childRight - measuredWidth + itemMarginRight;
                    childBottom = measuredHeight + childTop - this.itemMarginBottom;
                } else {
                    int nextLtrCursor = ltrCursor + measuredWidth;
                    // Example with paddingStart 24, an available width of 960 and items 308 wide:
                    // items start at 24, 332 and 640; the fourth would end at 1256, past 960, so
                    // it wraps to 24 on the next row.
                    if (nextLtrCursor > availableWidth) {
                        childTop += measuredHeight;
                        nextLtrCursor = paddingStart + measuredWidth;
                        ltrCursor = paddingStart;
                    }
                    childBottom = measuredHeight + childTop - this.itemMarginBottom;
                    nextRtlCursor = rtlCursor;
                    // childRight drops the trailing margin, so the laid-out item spans its own
                    // measured width.
                    childRight = measuredWidth + ltrCursor - itemMarginRight;
                    childLeft = ltrCursor;
                    ltrCursor = nextLtrCursor;
                }
                childAt.layout(childLeft, childTop, childRight, childBottom);
                rtlCursor = nextRtlCursor;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // This uses the same width formula as onLayout, taken from the measure spec size. Example:
        // a size of 1000, paddings of 24 each and a margin of 8 give 1000 - 48 + 8 = 960.
        int availableWidth = (size - (this.paddingEnd + this.paddingStart)) + this.itemMarginRight;
        int childCount = getChildCount();
        int rowWidth = this.paddingStart;
        int height = this.paddingTop;
        int lastRowHeight = 0;
        int itemCount = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof LinearLayout) {
                // Specs of 0 are UNSPECIFIED, so each item reports its natural size.
                childAt.measure(0, 0);
                int measuredWidth = childAt.getMeasuredWidth() + this.itemMarginRight;
                int measuredHeight = childAt.getMeasuredHeight() + this.itemMarginBottom;
                TextView textView = (TextView) childAt.findViewById(R.id.keyword);
                int removeIconWidth = this.removeIconWidth;
                // Both branches set the same text limit, availableWidth minus two margins and the
                // icon width; the capped branch also shrinks the item's width.
                if (measuredWidth > availableWidth - this.itemMarginRight) {
                    measuredWidth = availableWidth - this.itemMarginRight;
                    textView.setMaxWidth((measuredWidth - this.itemMarginRight) - removeIconWidth);
                } else {
                    textView.setMaxWidth(((availableWidth - this.itemMarginRight) - removeIconWidth) - this.itemMarginRight);
                }
                int nextRowWidth = measuredWidth + rowWidth;
                // Each wrap adds the height of the item that wraps; the last row's height is added
                // once, after the loop.
                if (nextRowWidth > availableWidth) {
                    height += measuredHeight;
                    nextRowWidth = measuredWidth + this.paddingStart;
                }
                itemCount++;
                rowWidth = nextRowWidth;
                lastRowHeight = measuredHeight;
            }
        }
        // With no LinearLayout children the height is 0, which drops the top padding too. The
        // requested width is availableWidth, which includes the extra margin.
        setMeasuredDimension(resolveSize(availableWidth, widthMeasureSpec), resolveSize(itemCount != 0 ? height + lastRowHeight : 0, heightMeasureSpec));
    }

    public void setAgendaViewId(int agendaViewId) {
        this.agendaViewId = agendaViewId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each child is searched for R.id.remove_button, and the result is cast to
            // ImageButton.
            ViewUtils.setButtonEnabled((ImageButton) getChildAt(i).findViewById(R.id.remove_button), enabled);
        }
    }

    public void setFilterItem(SearchFilterItem searchFilterItem) {
        HashMap keywords = searchFilterItem.keywords;
        // An empty map returns without touching the existing children.
        if (keywords.isEmpty()) {
            return;
        }
        synchronized (this) {
            // HashMap iteration order is unspecified, so sorting by key in reverse gives a fixed
            // order; the whole pass runs while holding this view's lock.
            keywords.entrySet().stream().sorted(Map.Entry.comparingByKey(Comparator.reverseOrder())).forEach(new PaneConsumer(this, 8));
        }
    }
}
