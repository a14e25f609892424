package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
import java.util.LinkedHashMap;
import java.util.Map;

/** A tile's resources of one version: its images by id. */
public class Resources {
    private final String version;
    private final Map<String, ImageResourceSet> images;

    private Resources(String version, Map<String, ImageResourceSet> images) {
        this.version = version;
        this.images = images;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, ImageResourceSet> getIdToImageMapping() {
        return images;
    }

    public static class Builder {
        private String version = "";
        private final Map<String, ImageResourceSet> images = new LinkedHashMap<>();

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder addIdToImageMapping(String id, ImageResourceSet set) {
            images.put(id, set);
            return this;
        }

        public Resources build() {
            return new Resources(version, new LinkedHashMap<>(images));
        }
    }
}
