/*
 * Builds list separators and highlights the words of a search filter inside a TextView's own text.
 * highlightMatches splits the filter on spaces and maps each word through getHighlightPrefix,
 * which asks TextUtilsCompat for a prefix measured with the view's paint. It then finds every
 * case-insensitive occurrence in the text and puts a colour span and a typeface span over each
 * one. isBlank supplies the early-exit check, and trimPartialSurrogates drops half of a surrogate
 * pair left at either end of a string.
 */
package app.calendar.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

import app.text.TextUtilsCompat;

import java.util.StringTokenizer;

public abstract class HighlightUtils {
    public static String getArabicComma() {
        return "\u060C" + " ";
    }

    /**
     * Gives ", " unless the default locale's language is "ar", in which case it gives the Arabic
     * comma followed by a space.
     */
    public static String getListSeparator() {
        String separator = ", ";
        if (LocaleUtils.isArabic()) {
            separator = getArabicComma();
        }
        return separator;
    }

    /**
     * Returns what TextUtils.semGetPrefixCharForSpan gives for prefix in text, measured with the
     * view's paint. Returns prefix unchanged when that call gives null or nothing (no such call on
     * the device).
     */
    public static String getHighlightPrefix(TextView textView, CharSequence text, String prefix) {
        char[] itemName = TextUtilsCompat.getPrefixCharForSpan(textView.getPaint(), text,
                prefix.toCharArray());
        String itemNamePrefix = prefix;
        if (itemName != null && itemName.length > 0) {
            itemNamePrefix = new String(itemName);
        }
        return itemNamePrefix;
    }

    /**
     * True for null, empty or all-whitespace text as Character.isWhitespace judges it; for example
     * " \t" gives true and " a" gives false.
     */
    public static boolean isBlank(CharSequence cs) {
        if (TextUtils.isEmpty(cs)) {
            return true;
        }
        int length = cs.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes a high surrogate dangling at the end and a low surrogate at the start, which is what
     * cutting a string inside a pair leaves behind; null or empty input gives "".
     */
    public static String trimPartialSurrogates(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (Character.isHighSurrogate(text.charAt(text.length() - 1))) {
            text = text.substring(0, text.length() - 1);
        }
        // The first cut can empty a one-character string, so the check repeats before charAt(0).
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (Character.isLowSurrogate(text.charAt(0))) {
            text = text.substring(1);
        }
        return text;
    }

    public static void highlightMatchesFromStart(TextView tv, String filter,
            ForegroundColorSpan fgColor, TypefaceSpan largeFont, int textLength) {
        highlightMatches(tv, filter, fgColor, largeFont, textLength, 0);
    }

    /**
     * Once text and filter are both non-blank, the view's text is always replaced by the cut,
     * spanned copy, even when no word matches.
     */
    public static void highlightMatches(TextView tv, String filter,
            ForegroundColorSpan fgColor, TypefaceSpan largeFont, int textLength,
            int startFrom) {
        String rawString = tv.getText().toString();
        if (isBlank(rawString) || TextUtils.isEmpty(filter)) {
            return;
        }
        // Text longer than textLength is cut; for example "Meeting room" with textLength 7 becomes
        // "Meeting", and only that part stays in the view.
        if (rawString.length() > textLength) {
            rawString = rawString.substring(0, textLength);
        }
        SpannableString spannableString = new SpannableString(rawString);
        for (StringTokenizer st = new StringTokenizer(filter, " "); st.hasMoreTokens(); ) {
            String word = st.nextToken();
            String filterString = getHighlightPrefix(tv, rawString, word);
            int idx = startFrom;
            while (true) {
                // Both sides are lowercased on each pass, and idx moves the search past the
                // previous match.
                int start = rawString.toLowerCase().indexOf(filterString.toLowerCase(), idx);
                if (start < 0 || start > spannableString.length()) {
                    break;
                }
                // The match ends after the prefix computed from the text at start, so a span can
                // differ in length from the typed word when the compat call gives another prefix.
                idx = getHighlightPrefix(tv, rawString.substring(start), filterString).length() + start;
                if (idx < 0 || idx > spannableString.length()) {
                    break;
                }
                // CharacterStyle.wrap makes a new span object for each match; setting one span
                // object twice would move it instead of adding a second highlight.
                spannableString.setSpan(CharacterStyle.wrap(fgColor), start, idx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(CharacterStyle.wrap(largeFont), start, idx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search uses a prefix recomputed from the original word against the text
                // after this match.
                filterString = getHighlightPrefix(tv, rawString.substring(idx), word);
            }
        }
        tv.setText(spannableString);
    }
}
