package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** What a tap on an element does. */
public class Clickable {
    private final LaunchAction onClick;

    private Clickable(LaunchAction onClick) {
        this.onClick = onClick;
    }

    public LaunchAction getOnClick() {
        return onClick;
    }

    public static class Builder {
        private LaunchAction onClick;

        public Builder setOnClick(LaunchAction onClick) {
            this.onClick = onClick;
            return this;
        }

        public Clickable build() {
            return new Clickable(onClick);
        }
    }
}
