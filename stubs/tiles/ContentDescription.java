package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** What a screen reader says for an element. */
public class ContentDescription {
    private final String description;

    private ContentDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static class Builder {
        private String description = "";

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ContentDescription build() {
            return new ContentDescription(description);
        }
    }
}
