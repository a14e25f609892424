package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** What a tile shows: its layout (through its timeline entry), the resources version it needs, how long it stays fresh. */
public class Tile {
    private final String resourcesVersion;
    private final long freshnessIntervalMillis;
    private final TimelineEntry timelineEntry;

    private Tile(String resourcesVersion, long freshnessIntervalMillis, TimelineEntry timelineEntry) {
        this.resourcesVersion = resourcesVersion;
        this.freshnessIntervalMillis = freshnessIntervalMillis;
        this.timelineEntry = timelineEntry;
    }

    public String getResourcesVersion() {
        return resourcesVersion;
    }

    public long getFreshnessIntervalMillis() {
        return freshnessIntervalMillis;
    }

    public TimelineEntry getTimelineEntry() {
        return timelineEntry;
    }

    public static class Builder {
        private String resourcesVersion = "";
        private long freshnessIntervalMillis;
        private TimelineEntry timelineEntry;

        public Builder setResourcesVersion(String version) {
            this.resourcesVersion = version;
            return this;
        }

        public Builder setFreshnessIntervalMillis(long millis) {
            this.freshnessIntervalMillis = millis;
            return this;
        }

        public Builder setTimelineEntry(TimelineEntry entry) {
            this.timelineEntry = entry;
            return this;
        }

        public Tile build() {
            return new Tile(resourcesVersion, freshnessIntervalMillis, timelineEntry);
        }
    }
}
