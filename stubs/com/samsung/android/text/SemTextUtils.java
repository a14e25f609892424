package com.samsung.android.text;

import android.text.TextPaint;

/**
 * Stand-in for the maker's {@code TextUtils.semGetPrefixCharForSpan} (a framework addition that
 * stock Android lacks): the characters of {@code text} that a search for {@code prefix} matches,
 * to be highlighted. The maker's version also matches across scripts (Korean initial sounds,
 * Arabic forms); this one matches letters case-insensitively and gives null when the text holds no
 * match, as the framework does.
 */
public final class SemTextUtils {
    private SemTextUtils() {
    }

    public static char[] semGetPrefixCharForSpan(TextPaint paint, CharSequence text, char[] prefix) {
        if (text == null || prefix == null || prefix.length == 0) {
            return null;
        }
        String source = text.toString();
        String wanted = new String(prefix);
        int at = source.toLowerCase().indexOf(wanted.toLowerCase());
        if (at < 0 || source.length() != source.toLowerCase().length()) {
            return null;
        }
        return source.substring(at, at + wanted.length()).toCharArray();
    }
}
