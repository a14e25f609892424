package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** A text's size (sp) and colour. */
public class FontStyle {
    private final float size;
    private final int color;

    private FontStyle(float size, int color) {
        this.size = size;
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public int getColor() {
        return color;
    }

    public static class Builder {
        private float size = 14;
        private int color = 0xFFFFFFFF;

        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public FontStyle build() {
            return new FontStyle(size, color);
        }
    }
}
