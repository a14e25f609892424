package range;

/** A start and end in ms with the lunar mode they were picked in (0 solar). */
public class TimeRange {
    private final long startMillis;
    private final long endMillis;
    private final int lunarMode;
    private final boolean endSide;
    private boolean changed;

    /** endSide: the range was changed from its end. */
    public TimeRange(long startMillis, long endMillis, int lunarMode, boolean endSide) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.lunarMode = lunarMode;
        this.endSide = endSide;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public int getLunarMode() {
        return lunarMode;
    }

    public boolean isEndSide() {
        return endSide;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
