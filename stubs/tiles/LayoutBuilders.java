package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** A whole tile layout: its root element. */
public class LayoutBuilders {
    private final LayoutElement root;

    private LayoutBuilders(LayoutElement root) {
        this.root = root;
    }

    public LayoutElement getRoot() {
        return root;
    }

    public static class Builder {
        private LayoutElement root;

        public Builder setRoot(LayoutElement root) {
            this.root = root;
            return this;
        }

        public LayoutBuilders build() {
            return new LayoutBuilders(root);
        }
    }
}
