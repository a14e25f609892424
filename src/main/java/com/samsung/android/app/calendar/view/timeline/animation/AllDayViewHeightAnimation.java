/*
 * Holds a height animator and a timeline view holder, and offers a setter that applies a height to
 * the holder's all-day view.
 */
package com.samsung.android.app.calendar.view.timeline.animation;

import android.animation.ObjectAnimator;

import androidx.annotation.Keep;

import timeline.TimelineViewHolder;

public class AllDayViewHeightAnimation {
    public ObjectAnimator heightAnimator;
    public final TimelineViewHolder timelineView;

    public AllDayViewHeightAnimation(TimelineViewHolder timelineViewHolder) {
        this.timelineView = timelineViewHolder;
    }

    @Keep
    private void setResizeAnimation(int height) {
        TimelineViewHolder timelineViewHolder = this.timelineView;
        if (timelineViewHolder != null) {
            timelineViewHolder.allDayView.setViewHeight(height);
        }
    }
}
