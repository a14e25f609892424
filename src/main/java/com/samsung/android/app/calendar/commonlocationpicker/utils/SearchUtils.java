/*
 * Helpers for voice search and for highlighting search results. getSearchIntent builds a
 * recognizer intent for either the isSamsungVoiceAssistant path or the standard platform
 * recognizer. getQueryText reads the spoken query back from the result using the matching extra,
 * so both calls need the same flag. highlightKeyword colors every occurrence of each
 * space-separated keyword inside a TextView's existing spannable text.
 */
package com.samsung.android.app.calendar.commonlocationpicker.utils;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.samsung.android.app.calendar.activity.SemBuild;
import com.samsung.android.app.calendar.commonlocationpicker.ColorResources;
import com.samsung.android.text.SemTextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import device.DeviceFeature;

public class SearchUtils {
    public static final boolean SUPPORTS_SAMSUNG_VOICE = SemBuild.VERSION.SEM_PLATFORM_INT >= 160000;
    public static final String S_VOICE_RECOGNIZER_ACTION = "samsung.honeyboard.honeyvoice.action.RECOGNIZE_SPEECH";

    /**
     * With the flag set, the query is the SearchManager.QUERY extra. Otherwise it is the first
     * entry of the recognizer results, or null when that list is missing or empty.
     */
    public static String getQueryText(Intent intent, boolean isSamsungVoiceAssistant) {
        if (isSamsungVoiceAssistant) {
            return intent.getStringExtra(SearchManager.QUERY);
        }

        ArrayList<String> resultsList = intent.getStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS);
        if (resultsList != null && !resultsList.isEmpty()) {
            return resultsList.get(0);
        }
        return null;
    }

    public static Intent getSearchIntent(boolean isSamsungVoiceAssistant) {
        if (isSamsungVoiceAssistant) {
            return new Intent(S_VOICE_RECOGNIZER_ACTION);
        } else {
            // Uses the free-form language model, with the device's default locale as the
            // recognition language.
            return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        }
    }

    /**
     * Does nothing for an empty keyword, or when the view's text is not Spannable, because spans
     * are added to that text in place.
     */
    public static void highlightKeyword(Context context, String keyword, TextView view) {
        if (!TextUtils.isEmpty(keyword)) {
            if (view.getText() instanceof Spannable) {
                int highlightColor = context.getColor(
                        ColorResources.location_picker_search_list_keyword_highlight_color);
                Spannable spannableText = (Spannable) view.getText();
                StringTokenizer strTokenizer = new StringTokenizer(keyword, " ");
                while (strTokenizer.hasMoreTokens()) {
                    String str = strTokenizer.nextToken();
                    // totalShift counts how many characters of the full text have been cut off the
                    // front of originString, so match positions can be turned back into full-text
                    // positions. Example: for text abcab and token ab, the first match is at 0 and
                    // spans 0 to 2, leaving cab; the next match is at 1 and spans 3 to 5.
                    int totalShift = 0;
                    String originString = view.getText().toString();
                    do {
                        String searchValue = getPrefixString(view.getPaint(), originString, str);
                        int startIndex;
                        // Case-insensitive matching is used only when lowercasing keeps the
                        // length, so indexes in the lowercased copy line up with the original.
                        // Otherwise matching is exact-case.
                        if (originString.length() == originString.toLowerCase(
                                Locale.US).length()) {
                            startIndex = originString.toLowerCase(Locale.US).indexOf(
                                    searchValue.toLowerCase(
                                            Locale.US));
                        } else {
                            startIndex = originString.indexOf(searchValue);
                        }
                        int endIndex = startIndex + searchValue.length();
                        if (startIndex >= 0) {
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
                            int spanStart = startIndex + totalShift;
                            totalShift += endIndex;
                            spannableText.setSpan(colorSpan, spanStart, totalShift,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            originString = originString.substring(endIndex);
                        } else {
                            break;
                        }
                    } while (originString.toLowerCase(Locale.US).contains(
                            str.toLowerCase(Locale.US)));
                }
            }
        }
    }

    /**
     * Returns the prefix chars from SemTextUtils for the given paint and text. Falls back to the
     * input unchanged when any argument is null or that call returns null.
     */
    private static String getPrefixString(TextPaint paint, CharSequence startText, String inputStr) {
        char[] prefixChars = null;

        if (paint != null && inputStr != null && startText != null) {
            prefixChars = SemTextUtils.semGetPrefixCharForSpan(paint, startText,
                    inputStr.toCharArray());
        }

        if (prefixChars != null) {
            return new String(prefixChars);
        }

        return inputStr;
    }


    /**
     * True when the platform version reaches the SUPPORTS_SAMSUNG_VOICE threshold, or on any
     * regional model.
     */
    public static boolean isSupportSamsungVoice() {
        return SUPPORTS_SAMSUNG_VOICE || DeviceFeature.isRegionalModel;
    }
}
