package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** An element's tap and spoken description. */
public class Modifiers {
    private final Clickable clickable;
    private final ContentDescription semantics;

    private Modifiers(Clickable clickable, ContentDescription semantics) {
        this.clickable = clickable;
        this.semantics = semantics;
    }

    public Clickable getClickable() {
        return clickable;
    }

    public ContentDescription getSemantics() {
        return semantics;
    }

    public static class Builder {
        private Clickable clickable;
        private ContentDescription semantics;

        public Builder setClickable(Clickable clickable) {
            this.clickable = clickable;
            return this;
        }

        public Builder setSemantics(ContentDescription semantics) {
            this.semantics = semantics;
            return this;
        }

        public Modifiers build() {
            return new Modifiers(clickable, semantics);
        }
    }
}
