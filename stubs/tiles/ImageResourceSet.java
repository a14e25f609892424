package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
import java.util.ArrayList;
import java.util.List;

/** The images one id of a tile's resources stands for. */
public class ImageResourceSet {
    private final List<ImageResource> images;

    private ImageResourceSet(List<ImageResource> images) {
        this.images = images;
    }

    public List<ImageResource> getImages() {
        return images;
    }

    public static class Builder {
        private final List<ImageResource> images = new ArrayList<>();

        public Builder addImage(ImageResource image) {
            images.add(image);
            return this;
        }

        public ImageResourceSet build() {
            return new ImageResourceSet(new ArrayList<>(images));
        }
    }
}
