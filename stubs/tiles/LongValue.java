package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** A long extra. */
public class LongValue implements ExtraValue {
    private final long value;

    private LongValue(long value) {
        this.value = value;
    }

    @Override
    public Long getValue() {
        return value;
    }

    public static class Builder {
        private long value;

        public Builder setValue(long value) {
            this.value = value;
            return this;
        }

        public LongValue build() {
            return new LongValue(value);
        }
    }
}
