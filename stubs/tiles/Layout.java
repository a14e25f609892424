package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
import java.util.ArrayList;
import java.util.List;

/** A column of elements, one under another. */
public class Layout implements LayoutElement {
    private final List<LayoutElement> contents;
    private final Modifiers modifiers;
    private final Dimension width;
    private final Dimension height;

    private Layout(List<LayoutElement> contents, Modifiers modifiers, Dimension width, Dimension height) {
        this.contents = contents;
        this.modifiers = modifiers;
        this.width = width;
        this.height = height;
    }

    public Dimension getWidth() {
        return width;
    }

    public Dimension getHeight() {
        return height;
    }

    public List<LayoutElement> getContents() {
        return contents;
    }

    public Modifiers getModifiers() {
        return modifiers;
    }

    public static class Builder {
        private final List<LayoutElement> contents = new ArrayList<>();
        private Modifiers modifiers;
        private Dimension width;
        private Dimension height;

        public Builder setWidth(Dimension width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(Dimension height) {
            this.height = height;
            return this;
        }

        public Builder addContent(LayoutElement element) {
            contents.add(element);
            return this;
        }

        public Builder setModifiers(Modifiers modifiers) {
            this.modifiers = modifiers;
            return this;
        }

        public Layout build() {
            return new Layout(new ArrayList<>(contents), modifiers, width, height);
        }
    }
}
