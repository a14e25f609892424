package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** The layout a timeline entry shows. */
public class Timeline {
    private final LayoutBuilders layout;

    private Timeline(LayoutBuilders layout) {
        this.layout = layout;
    }

    public LayoutBuilders getLayout() {
        return layout;
    }

    public static class Builder {
        private LayoutBuilders layout;

        public Builder setLayout(LayoutBuilders layout) {
            this.layout = layout;
            return this;
        }

        public Timeline build() {
            return new Timeline(layout);
        }
    }
}
