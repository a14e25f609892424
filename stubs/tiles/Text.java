package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** A line of text. */
public class Text implements LayoutElement {
    private final String text;
    private final FontStyle fontStyle;

    private Text(String text, FontStyle fontStyle) {
        this.text = text;
        this.fontStyle = fontStyle;
    }

    public String getText() {
        return text;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    public static class Builder {
        private String text = "";
        private FontStyle fontStyle;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setFontStyle(FontStyle fontStyle) {
            this.fontStyle = fontStyle;
            return this;
        }

        public Text build() {
            return new Text(text, fontStyle);
        }
    }
}
