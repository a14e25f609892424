package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** One entry of a tile's timeline. */
public class TimelineEntry {
    private final Timeline timeline;

    private TimelineEntry(Timeline timeline) {
        this.timeline = timeline;
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public static class Builder {
        private Timeline timeline;

        public Builder setTimeline(Timeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public TimelineEntry build() {
            return new TimelineEntry(timeline);
        }
    }
}
