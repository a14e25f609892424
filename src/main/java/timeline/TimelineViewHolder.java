package timeline;

import em.AllDayView;
import em.TimelineView;

/** The two views of a timeline page, for animations that resize them. */
public class TimelineViewHolder {
    public final AllDayView allDayView;
    public final TimelineView timelineView;

    public TimelineViewHolder(AllDayView allDayView, TimelineView timelineView) {
        this.allDayView = allDayView;
        this.timelineView = timelineView;
    }
}
