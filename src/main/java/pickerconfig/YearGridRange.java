package pickerconfig;

import limits.DateLimits;

/**
 * The year picker shows 12 years a page from 1893 on; its last page is the one that holds
 * DateLimits.maxYear, and lastYear is the last year of that page (2048 for 2037).
 */
public final class YearGridRange {
    public static final int lastYear = 1893 + ((DateLimits.maxYear - 1893) / 12 + 1) * 12 - 1;

    private YearGridRange() {
    }
}
