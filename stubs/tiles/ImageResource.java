package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** An image of a tile: an app drawable, or raw pixels. */
public class ImageResource {
    private final int resourceId;
    private final InlineImageResource inline;

    private ImageResource(int resourceId, InlineImageResource inline) {
        this.resourceId = resourceId;
        this.inline = inline;
    }

    public int getResourceId() {
        return resourceId;
    }

    public InlineImageResource getInlineResource() {
        return inline;
    }

    public static class Builder {
        private int resourceId;
        private InlineImageResource inline;

        public Builder setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setInlineResource(InlineImageResource inline) {
            this.inline = inline;
            return this;
        }

        public ImageResource build() {
            return new ImageResource(resourceId, inline);
        }
    }
}
