package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** An image of the tile's resources, by id. */
public class Image implements LayoutElement {
    private final String resourceId;
    private final Dimension width;
    private final Dimension height;
    private final Modifiers modifiers;

    private Image(String resourceId, Dimension width, Dimension height, Modifiers modifiers) {
        this.resourceId = resourceId;
        this.width = width;
        this.height = height;
        this.modifiers = modifiers;
    }

    public String getResourceId() {
        return resourceId;
    }

    public Dimension getWidth() {
        return width;
    }

    public Dimension getHeight() {
        return height;
    }

    public Modifiers getModifiers() {
        return modifiers;
    }

    public static class Builder {
        private String resourceId = "";
        private Dimension width;
        private Dimension height;
        private Modifiers modifiers;

        public Builder setResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setWidth(Dimension width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(Dimension height) {
            this.height = height;
            return this;
        }

        public Builder setModifiers(Modifiers modifiers) {
            this.modifiers = modifiers;
            return this;
        }

        public Image build() {
            return new Image(resourceId, width, height, modifiers);
        }
    }
}
