/*
 * Case-aware string comparison helpers built on String.regionMatches. startsWithPrefix uses plain
 * startsWith when case matters and compares the first prefix.length() characters otherwise.
 * startsWithPrefixDefault fills in a default ignoreCase before delegating.
 */
package text.util;

import kotlin.jvm.internal.Intrinsics;

public abstract class StringRegionsKt extends NumericStringsKt {
    public static final boolean regionMatchesAt(
            String str, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        Intrinsics.checkParameterIsNotNull(str, "<this>");
        Intrinsics.checkParameterIsNotNull(other, "other");
        return ignoreCase ? str.regionMatches(ignoreCase, thisOffset, other, otherOffset, length) : str.regionMatches(thisOffset, other, otherOffset, length);
    }

    public static boolean startsWithPrefixDefault(
            String str, String prefix, boolean ignoreCase, int mask, Object marker) {
        // Bit 2 of the mask means ignoreCase was not supplied, so it falls back to false. The
        // marker argument is never read.
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return startsWithPrefix(str, prefix, ignoreCase);
    }

    public static final boolean startsWithPrefix(String str, String prefix, boolean ignoreCase) {
        Intrinsics.checkParameterIsNotNull(str, "<this>");
        Intrinsics.checkParameterIsNotNull(prefix, "prefix");
        if (!ignoreCase) {
            return str.startsWith(prefix);
        }
        return regionMatchesAt(str, 0, prefix, 0, prefix.length(), ignoreCase);
    }
}
