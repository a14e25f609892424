package md;

import ci.SummaryProvider;

/**
 * Status value = the stored field of the pop-up. The number names the setting (10 week start day,
 * 11 event title font size, 12 dark mode).
 */
public final class FieldSummaryProvider implements SummaryProvider {
    public final int setting;

    public FieldSummaryProvider(int setting) {
        this.setting = setting;
    }
}
