package tiles;

/* Stand-in for the watch tiles library (androidx.wear.tiles, its package renamed to "tiles" in this code),
 * which no registry here serves: the members the app calls, as plain value holders the tile host reads. */
/** An int extra. */
public class IntValue implements ExtraValue {
    private final int value;

    private IntValue(int value) {
        this.value = value;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public static class Builder {
        private int value;

        public Builder setValue(int value) {
            this.value = value;
            return this;
        }

        public IntValue build() {
            return new IntValue(value);
        }
    }
}
