package com.android.calendar.common.util;

import java.text.DecimalFormatSymbols;

/** Numbers written in the digits of the device's language. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** Replaces the ASCII digits 0-9 in the text by the default locale's digits. */
    public static String localizeNumber(String text) {
        if (text == null) {
            return null;
        }
        char zero = DecimalFormatSymbols.getInstance().getZeroDigit();
        if (zero == '0') {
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
