package com.android.calendar.common.util;

import java.text.DecimalFormatSymbols;

/** Writes numbers in the digits of the device's locale. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The text with each digit 0-9 replaced by the locale's digit of that value. */
    public static String localizeNumber(String text) {
        char zero = DecimalFormatSymbols.getInstance().getZeroDigit();
        if (text == null || zero == '0') {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c >= '0' && c <= '9' ? (char) (zero + (c - '0')) : c);
        }
        return sb.toString();
    }
}
