package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
import java.util.LinkedHashMap;
import java.util.Map;

/** The resources of a proto tile, one version: one image per id. */
public class TileResources {
    private final String version;
    private final Map<String, ImageResource> images;

    private TileResources(String version, Map<String, ImageResource> images) {
        this.version = version;
        this.images = images;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, ImageResource> getIdToImageMapping() {
        return images;
    }

    public static class Builder {
        private String version = "";
        private final Map<String, ImageResource> images = new LinkedHashMap<>();

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder addIdToImageMapping(String id, ImageResource image) {
            images.put(id, image);
            return this;
        }

        public TileResources build() {
            return new TileResources(version, new LinkedHashMap<>(images));
        }
    }
}
