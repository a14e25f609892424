/*
 * Lays out keyword chips in wrapping rows; only LinearLayout children are measured and placed.
 * onMeasure sizes each chip and caps an overly wide keyword so its remove button still fits, then
 * sums the row heights. onLayout walks the children in order, filling each row from the start
 * edge, or from the end edge in right-to-left mode, and opens a new row when a chip would cross
 * the padding. setEnabled toggles each chip's remove button.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.listview.search;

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
import com.samsung.android.app.calendar.commonlocationpicker.DimenResources;
import com.samsung.android.app.calendar.commonlocationpicker.IdResources;

import keyword.KeywordItem;

import utils.ViewUtils;

public class KeywordViewGroup extends ViewGroup {
    public static final int DEFAULT_STATE = 0;
    public final LayoutInflater inflater;
    public final int itemMarginEnd;
    public final int itemMarginBottom;
    public final int removeButtonWidth;

    public KeywordViewGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        Resources resources = context.getResources();
        this.itemMarginEnd = resources.getDimensionPixelSize(DimenResources.search_history_item_margin_end);
        this.itemMarginBottom = resources.getDimensionPixelSize(DimenResources.search_history_item_margin_bottom);
        // Width that a keyword text must leave for its remove button: the button size plus the
        // icon's end margin.
        this.removeButtonWidth = resources.getDimensionPixelSize(DimenResources.search_history_remove_button_size) + resources.getDimensionPixelSize(DimenResources.search_history_remove_icon_margin_end);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingStart = getPaddingStart();
        int paddingEnd = getPaddingEnd();
        int paddingTop = getPaddingTop();
        int childCount = getChildCount();
        // Content width plus one trailing margin. Each chip takes a slot of its width plus
        // itemMarginEnd, so this extra margin lets the last slot end exactly at the end padding.
        int itemMarginEnd = (right - paddingEnd) - (left + paddingStart) + this.itemMarginEnd;
        int rtlStart = itemMarginEnd + paddingStart;
        int ltrEnd = paddingStart;
        int rtlEnd = rtlStart;
        for (int childViewIdx = 0; childViewIdx < childCount; childViewIdx++) {
            View childAt = getChildAt(childViewIdx);
            if (childAt instanceof LinearLayout) {
                int measuredWidth = childAt.getMeasuredWidth() + this.itemMarginEnd;
                int measuredHeight = childAt.getMeasuredHeight() + this.itemMarginBottom;
                if (d_2.isRtl()) {
                    // Right-to-left: items are placed from the end edge towards the start edge.
                    int nextRtlEnd = rtlEnd - measuredWidth;
                    int childRight;
                    // Example with width 300, both paddings 10 and margin 8, so rtlStart is 298. A
                    // 100px chip spans 190 to 290, and a 150px chip spans 32 to 182. A 40px chip
                    // would end at -16, below the start padding, so it wraps and spans 250 to 290.
                    if (nextRtlEnd < paddingStart) {
                        paddingTop += measuredHeight;
                        childRight = rtlStart - this.itemMarginEnd;
                        nextRtlEnd = (childRight - measuredWidth) + this.itemMarginEnd;
                    } else {
                        childRight = rtlEnd - this.itemMarginEnd;
                    }
                    childAt.layout((childRight - measuredWidth) + this.itemMarginEnd, paddingTop, childRight, (paddingTop + measuredHeight) - this.itemMarginBottom);
                    // In both branches nextRtlEnd equals the placed chip's left edge.
                    rtlEnd = nextRtlEnd;
                } else {
                    // Wrap to the next row when the item does not fit.
                    int childLeft;
                    // Same example left to right: chips of 100 and 150 occupy 10 to 110 and 118 to
                    // 268, and their slots end at 276. A 40px chip needs up to 324, past the limit
                    // of 298, so it moves down one row and starts at 10.
                    if (measuredWidth + ltrEnd > itemMarginEnd + paddingStart) {
                        paddingTop += measuredHeight;
                        childLeft = paddingStart;
                    } else {
                        childLeft = ltrEnd;
                    }
                    int nextLtrEnd = measuredWidth + childLeft;
                    childAt.layout(childLeft, paddingTop, nextLtrEnd - this.itemMarginEnd, (paddingTop + measuredHeight) - this.itemMarginBottom);
                    ltrEnd = nextLtrEnd;
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingStart = getPaddingStart();
        int paddingEnd = getPaddingEnd();
        int paddingTop = getPaddingTop();
        int size = View.MeasureSpec.getSize(widthMeasureSpec) - (paddingStart + paddingEnd);
        int childCount = getChildCount();
        int rowEnd = paddingStart;
        int lastChildHeight = 0;
        int measuredChildCount = 0;
        for (int childViewIdx = 0; childViewIdx < childCount; childViewIdx++) {
            View childAt = getChildAt(childViewIdx);
            if (childAt instanceof LinearLayout) {
                // Measure spec 0 is UNSPECIFIED, so the chip reports its natural width before any
                // capping.
                childAt.measure(0, 0);
                int measuredWidth = childAt.getMeasuredWidth();
                lastChildHeight = childAt.getMeasuredHeight();
                int fittedWidth;
                if (measuredWidth > size) {
                    // Leave room for the remove button when the keyword is too long.
                    ((TextView) childAt.findViewById(IdResources.search_keyword)).setMaxWidth(size - this.removeButtonWidth);
                    fittedWidth = size;
                } else {
                    fittedWidth = measuredWidth;
                }
                // Re-measures every child with this group's specs, so a max width just set on the
                // keyword text takes effect.
                measureChildren(widthMeasureSpec, heightMeasureSpec);
                int itemMarginEnd = this.itemMarginEnd;
                // The wrap test uses the capped width; a wrap adds this chip's height plus the
                // bottom margin to the running top.
                if (fittedWidth + rowEnd > size + paddingStart) {
                    paddingTop += this.itemMarginBottom + lastChildHeight;
                    rowEnd = measuredWidth + paddingStart + itemMarginEnd;
                } else {
                    rowEnd = measuredWidth + itemMarginEnd + rowEnd;
                }
                measuredChildCount++;
            }
        }
        // Height is the top of the last row plus the last chip's height and bottom margin; with no
        // chips it is 0.
        int height = measuredChildCount != 0 ? lastChildHeight + this.itemMarginBottom + paddingTop : 0;
        setMeasuredDimension(View.resolveSize(size, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int childCount = getChildCount();
        for (int childViewIdx = 0; childViewIdx < childCount; childViewIdx++) {
            View childAt = getChildAt(childViewIdx);
            ImageButton imageButton = (ImageButton) childAt.findViewById(IdResources.remove_button);
            Object tag = childAt.getTag();
            // A remove button is enabled only when the group is enabled and the chip's KeywordItem
            // does not mark removal as disabled; children without a KeywordItem tag keep their
            // state.
            if (tag instanceof KeywordItem) {
                ViewUtils.setEnabledState(imageButton, enabled && !((KeywordItem) tag).removeDisabled);
            }
        }
    }
}
