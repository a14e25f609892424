package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** Raw pixels of an image (format 1: RGB 565), with their size. */
public class InlineImageResource {
    private final byte[] data;
    private final int width;
    private final int height;
    private final int format;

    private InlineImageResource(byte[] data, int width, int height, int format) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidthPx() {
        return width;
    }

    public int getHeightPx() {
        return height;
    }

    public int getFormat() {
        return format;
    }

    public static class Builder {
        private byte[] data = new byte[0];
        private int width;
        private int height;
        private int format;

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setWidthPx(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeightPx(int height) {
            this.height = height;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public InlineImageResource build() {
            return new InlineImageResource(data, width, height, format);
        }
    }
}
