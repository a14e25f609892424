/*
 * Parses a whole string as an Int or Long in a given radix, returning null instead of throwing for
 * empty, sign-only, non-digit or out-of-range input. An optional leading '-' or '+' is read first.
 * Digits are then accumulated as a negative number so that the minimum value, which has no
 * positive counterpart, can be parsed. Overflow is detected before each multiply and subtract, and
 * the sign is flipped back at the end.
 */
package text.util;

import kotlin.jvm.internal.Intrinsics;

public abstract class NumericStringsKt extends DateTimeResult {
    public static final Integer parseIntOrNull(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<this>");
        return parseIntOrNullRadix(str, 10);
    }

    public static final Integer parseIntOrNullRadix(String str, int radix) {
        int index;
        int limit;
        Intrinsics.checkParameterIsNotNull(str, "<this>");
        RadixDigits.checkRadix(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int negative = 0;
        char charAt = str.charAt(0);
        // Only a first character below '0' is treated as a possible sign; anything else at index 0
        // is parsed as a digit.
        if (Intrinsics.compare(charAt, 48) < 0) {
            index = 1;
            if (length == 1) {
                return null;
            }
            if (charAt == '-') {
                negative = 1;
                // A negative number may reach Integer.MIN_VALUE, while a positive one stops at
                // -MAX_VALUE before negation.
                limit = Integer.MIN_VALUE;
            } else if (charAt == '+') {
                limit = -2147483647;
            } else {
                return null;
            }
        } else {
            index = 0;
            limit = -2147483647;
        }
        // The value is accumulated as a negative number; the bound starts at the one for radix 36
        // and is recomputed for the actual radix when first exceeded.
        int limitBeforeMultiply = -59652323;
        int result = 0;
        while (index < length) {
            int next = index + 1;
            int digit = RadixDigits.digitOf(str.charAt(index), radix);
            if (digit < 0) {
                return null;
            }
            // Example "2147483648": after nine digits result is -214748364, below the starting
            // bound, so the bound becomes -2147483647/10 = -214748364. The tenth step computes
            // -2147483640, which is less than limit+8 = -2147483639, so the result is null.
            if (result < limitBeforeMultiply) {
                // The bound is recomputed only once; exceeding the recomputed bound means
                // overflow.
                if (limitBeforeMultiply != -59652323) {
                    return null;
                }
                limitBeforeMultiply = limit / radix;
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            int scaled = result * radix;
            if (scaled < limit + digit) {
                return null;
            }
            result = scaled - digit;
            index = next;
        }
        // Example "-12" accumulates -1 and then -12, which is returned as it is. "12" also ends at
        // -12 and is negated to 12.
        return negative != 0 ? Integer.valueOf(result) : Integer.valueOf(-result);
    }

    public static final Long parseLongOrNull(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<this>");
        return parseLongOrNullRadix(str, 10);
    }

    public static final Long parseLongOrNullRadix(String str, int radix) {
        long limit;
        Intrinsics.checkParameterIsNotNull(str, "<this>");
        RadixDigits.checkRadix(radix);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int index = 0;
        int negative = 0;
        char charAt = str.charAt(0);
        if (Intrinsics.compare(charAt, 48) < 0) {
            index = 1;
            if (length == 1) {
                return null;
            }
            if (charAt == '-') {
                // As in the Int version, only a negative number may reach Long.MIN_VALUE.
                limit = Long.MIN_VALUE;
                negative = 1;
            } else if (charAt == '+') {
                limit = -9223372036854775807L;
            } else {
                return null;
            }
        } else {
            limit = -9223372036854775807L;
        }
        // The value is accumulated as a negative number; the bound starts at the one for radix 36
        // and is recomputed for the actual radix when first exceeded.
        long result = 0;
        long limitBeforeMultiply = -256204778801521550L;
        while (index < length) {
            int next = index + 1;
            int digit = RadixDigits.digitOf(str.charAt(index), radix);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -256204778801521550L) {
                    return null;
                }
                limitBeforeMultiply = limit / radix;
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            long scaled = result * radix;
            long digitValue = digit;
            // The digit is widened to long before the bound check so that limit + digit is
            // computed in 64 bits.
            if (scaled < limit + digitValue) {
                return null;
            }
            result = scaled - digitValue;
            index = next;
        }
        // Returns the negative accumulator for '-' input and its negation otherwise, and it cannot
        // overflow thanks to the limits chosen above.
        return negative != 0 ? Long.valueOf(result) : Long.valueOf(-result);
    }
}
