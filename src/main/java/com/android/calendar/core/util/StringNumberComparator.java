/*
 * Both strings parsing as long after trimming compare by value; a number precedes a non-number;
 * two non-numbers compare as text, null written "null".
 */
package com.android.calendar.core.util;

import java.util.Comparator;

/** Orders strings holding whole numbers by their value; strings that are no number come last, in text order. */
public final class StringNumberComparator implements Comparator<String> {
    private static final StringNumberComparator INSTANCE = new StringNumberComparator();

    private StringNumberComparator() {
    }

    public static StringNumberComparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(String a, String b) {
        Long x = parse(a);
        Long y = parse(b);
        // E.g. "2" comes before "10", and " 7 " equals "7".
        if (x != null && y != null) {
            return Long.compare(x, y);
        }
        if (x != null) {
            return -1;
        }
        if (y != null) {
            return 1;
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Long parse(String s) {
        try {
            // Values beyond the long range fail to parse and sort with the words.
            return s == null ? null : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
