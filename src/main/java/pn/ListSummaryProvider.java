package pn;

import ci.SummaryProvider;

/**
 * Status value = the label of the chosen list entry. The number names the setting (10 today time
 * zone, 11 event colour).
 */
public final class ListSummaryProvider implements SummaryProvider {
    public final int setting;

    public ListSummaryProvider(int setting) {
        this.setting = setting;
    }
}
