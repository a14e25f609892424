package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
import java.util.LinkedHashMap;
import java.util.Map;

/** An activity of an app, with the extras it is started with. */
public class AndroidActivity {
    private final String packageName;
    private final String className;
    private final Map<String, ExtraValue> extras;

    private AndroidActivity(String packageName, String className, Map<String, ExtraValue> extras) {
        this.packageName = packageName;
        this.className = className;
        this.extras = extras;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public Map<String, ExtraValue> getKeyToExtraMapping() {
        return extras;
    }

    public static class Builder {
        private String packageName = "";
        private String className = "";
        private final Map<String, ExtraValue> extras = new LinkedHashMap<>();

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setClassName(String className) {
            this.className = className;
            return this;
        }

        public Builder addKeyToExtraMapping(String key, ExtraValue value) {
            extras.put(key, value);
            return this;
        }

        public AndroidActivity build() {
            return new AndroidActivity(packageName, className, new LinkedHashMap<>(extras));
        }
    }
}
