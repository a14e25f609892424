/*
 * Splits its width into a day area and a trailing detail strip of detailWidth pixels, and notes on
 * each press which side was hit; on resize it has the holder's DayTimelineFragment redo its layout
 * while the feature flag is off.
 */
package com.samsung.android.app.calendar.view.timeline.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.samsung.android.app.calendar.view.detail.viewholder.DetailViewHolder;

import feature.FeatureFlags;

class DayAndDetailLayout extends LinearLayout {
    public int detailWidth;
    public DetailViewHolder viewHolder;
    public boolean touchOnDay;

    public DayAndDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // touchOnDay changes only on ACTION_DOWN, so it holds for the whole gesture; e.g. width
        // 1000 and detailWidth 300 put x=699 on the day side, but not x=700.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // True when the press lands left of the trailing detailWidth pixels
            touchOnDay = ev.getX() < getWidth() - detailWidth;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (viewHolder != null) {
            DayTimelineFragment fragment = (DayTimelineFragment) viewHolder.fragment;

            if (!FeatureFlags.isFeatureEnabled()) {
                if (fragment.contentView != null) {
                    fragment.updateLayout(fragment.getActivity(), fragment.contentView);
                }
            } else {
                int value = DayTimelineFragment.DEFAULT_VALUE;
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
