/*
 * Answers questions about the JVM default locale: whether it equals Locale.US exactly, whether its
 * language code is a given one, and whether its short month names end in a dot. Each call reads
 * Locale.getDefault() again, so answers follow locale changes.
 */
package app.calendar.util;

import java.text.DateFormatSymbols;
import java.util.Locale;

public abstract class LocaleUtils {

    /**
     * Compares the whole toString, so only "en_US" passes; a variant such as en_US_POSIX does not.
     */
    public static boolean isUs() {
        return Locale.getDefault().toString().equals(Locale.US.toString());
    }

    /**
     * The language code alone, for example "de" for de_DE.
     */
    public static String getLanguage2() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    public static boolean isChinese() {
        // Only the language is compared, so both zh_CN and zh_TW give true.
        return getLanguage2().equals(Locale.CHINESE.getLanguage());
    }

    public static boolean isKorean() {
        return getLanguage2().equals(Locale.KOREA.getLanguage());
    }

    public static boolean isJapanese() {
        return getLanguage2().equals(Locale.JAPAN.getLanguage());
    }

    public static boolean isTamil() {
        return "ta".equals(getLanguage2());
    }

    public static boolean isArabic() {
        return "ar".equals(getLanguage2());
    }

    public static boolean isKannada() {
        return "kn".equals(getLanguage2());
    }

    public static boolean isEnglish() {
        return getLanguage2().equals(Locale.ENGLISH.getLanguage());
    }

    public static boolean isUrdu() {
        return "ur".equals(getLanguage2());
    }

    public static boolean isBurmese() {
        return "my".equals(getLanguage2());
    }

    public static boolean isGerman() {
        return "de".equals(getLanguage2());
    }

    public static boolean isRussian() {
        return "ru".equals(getLanguage2());
    }

    /**
     * True where the locale's short month names end with a dot, so a pattern that puts a dot
     * after the month gives "..".
     */
    public static boolean shouldRemoveDoubleDots() {
        for (String month : DateFormatSymbols.getInstance(Locale.getDefault()).getShortMonths()) {
            if (month.endsWith(".")) {
                return true;
            }
        }
        return false;
    }

    /** Every right-to-left language is shown mirrored. */
    public static boolean isRtlMirroringDisabled() {
        return false;
    }
}
