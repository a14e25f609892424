package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** A string extra. */
public class StringValue implements ExtraValue {
    private final String value;

    private StringValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    public static class Builder {
        private String value = "";

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public StringValue build() {
            return new StringValue(value);
        }
    }
}
