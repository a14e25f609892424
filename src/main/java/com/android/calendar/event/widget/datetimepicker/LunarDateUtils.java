package com.android.calendar.event.widget.datetimepicker;

import android.content.Context;
import android.text.TextUtils;

import com.android.calendar.Feature;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import dateformat.DateSymbols;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import textutil.StringConcat;

public class LunarDateUtils {
    private LunarDateUtils() {
        throw new AssertionError("No instances");
    }

    public static String buildLunarDateString(Calendar calendar, Context context) {
        String lunarDate;
        SolarLunarConverter solarLunarConverter = Feature.getSolarLunarConverter();
        // 1. 언어에 따라 포맷 스트링 설정
        String dayPostfix = context.getString(R.string.Eddmmyy);
        String md_format = context.getString(R.string.day_postfix);
        String year_format = context.getString(R.string.year_postfix);

        String format;
        if (isJapanese() || isKorean()) {
            format = StringConcat.join("yyyy", year_format, " MMM d", md_format, " (E)");
        } else if (isChinese()) {
            format = StringConcat.join("yyyy", year_format, "MMMd", md_format, "E");
        } else if (isUSEnglish()) {
            format = "EEE, MMM d, yyyy";
        } else {
            format = isEnglish() ? "EEE, d MMM yyyy" : dayPostfix;
        }

        String lunar_month_str = context.getString(R.string.date_lunar_mark_month_calendar);
        String leap_month_str = context.getString(R.string.date_leap_mark_month_calendar);
        if (isChinese()) {
            lunar_month_str = context.getString(R.string.date_lunar_calendar);
            leap_month_str = context.getString(R.string.date_leap_month);
        }
        long timeInMillis = calendar.getTimeInMillis();

        char[] symbolTable = DateSymbols.SYMBOLS;
        Locale locale = Locale.getDefault(Locale.Category.FORMAT);
        StringBuilder token = new StringBuilder();
        StringBuilder result = new StringBuilder();
        if (TextUtils.isEmpty(format) || solarLunarConverter == null) {
            lunarDate = result.toString();
        } else {
            Calendar solarCalendar = Calendar.getInstance();
            solarCalendar.setTimeInMillis(timeInMillis);
            solarLunarConverter.convertSolarToLunar(solarCalendar.get(Calendar.YEAR), solarCalendar.get(Calendar.MONTH), solarCalendar.get(Calendar.DAY_OF_MONTH));
            int lunarYear = solarLunarConverter.getYear();
            int lunarMonth = solarLunarConverter.getMonth();
            int lunarDay = solarLunarConverter.getDay();
            boolean isLeapMonth = solarLunarConverter.isLeapMonth();
            int strLen = format.length();
            char currentChar = format.charAt(0);
            int symIndex = 0;
            while (true) {
                if (symIndex >= DateSymbols.SYMBOL_COUNT) {
                    symIndex = -1;
                    break;
                }
                if (DateSymbols.SYMBOLS[symIndex] == currentChar) {
                    break;
                }
                symIndex++;
            }
            token.append(format.charAt(0));
            // symIndex is the symbol of the pending token: -1 for literal text, -2 past the end of the format
            for (int pos = 1; pos <= strLen; pos++) {
                char nextChar;
                int nextIndex;
                if (pos < strLen) {
                    nextChar = format.charAt(pos);
                    nextIndex = 0;
                    while (true) {
                        if (nextIndex >= DateSymbols.SYMBOL_COUNT) {
                            nextIndex = -1;
                            break;
                        }
                        if (DateSymbols.SYMBOLS[nextIndex] == nextChar) {
                            break;
                        }
                        nextIndex++;
                    }
                } else {
                    nextIndex = -2;
                    nextChar = '\u0000';
                }
                if (nextIndex != symIndex) {
                    switch (symIndex) {
                        case -1:
                            result.append(token);
                            break;
                        case 0:
                            String pattern = token.toString();
                            Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            utcCalendar.setTimeInMillis(timeInMillis);
                            result.append(new SimpleDateFormat(pattern, locale).format(utcCalendar.getTime()));
                            break;
                        case 1:
                            String yearPattern = token.toString();
                            String yearText = lunarYear + "";
                            if (yearPattern.length() == 2 && yearText.length() == 4) {
                                yearText = yearText.substring(2, 4);
                            }
                            result.append(yearText);
                            break;
                        case 2:
                            String monthPattern = token.toString();
                            String numericMonth = String.valueOf(monthPattern.length() == 2);
                            String monthText;
                            if (!Boolean.parseBoolean(numericMonth)) {
                                DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(locale);
                                String[] shortMonths = dateFormatSymbols.getShortMonths();
                                String[] months = dateFormatSymbols.getMonths();
                                if (monthPattern.length() == 3) {
                                    monthText = shortMonths[lunarMonth];
                                } else {
                                    monthText = months[lunarMonth];
                                }
                            } else {
                                monthText = "" + (lunarMonth + 1);
                            }
                            Locale currentLocale = Locale.getDefault();
                            Locale chinese = Locale.CHINESE;
                            if (!currentLocale.getLanguage().equals(chinese.getLanguage()) ? monthText.length() == 1 : Boolean.parseBoolean(numericMonth) && monthText.length() == 1) {
                                monthText = "0".concat(monthText);
                            }
                            result.append(monthText);
                            break;
                        case 3:
                            String dayPattern = token.toString();
                            String dayText = lunarDay + "";
                            if (dayPattern.length() == 2 && dayText.length() == 1) {
                                dayText = "0".concat(dayText);
                            }
                            result.append(dayText);
                            break;
                        default:
                            break;
                    }
                    token.delete(0, token.length());
                    symIndex = nextIndex;
                }
                token.append(nextChar);
            }

            lunarDate = result.append(lunar_month_str != null && leap_month_str != null ?
                    (isLeapMonth ? " (" + leap_month_str + ")" : " (" + lunar_month_str + ")")
                    : "").toString();
        }

        return isChinese() ? lunarDate.replace(context.getString(R.string.removedWeekdayString), context.getString(R.string.replacedWeekdayString)) : lunarDate;
    }

    private static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static boolean isChinese() {
        return getDefaultLanguage().equals(Locale.CHINESE.getLanguage());
    }

    private static boolean isEnglish() {
        return getDefaultLanguage().equals(Locale.ENGLISH.getLanguage());
    }

    private static boolean isJapanese() {
        return getDefaultLanguage().equals(Locale.JAPAN.getLanguage());
    }

    private static boolean isKorean() {
        return getDefaultLanguage().equals(Locale.KOREA.getLanguage());
    }

    private static boolean isUSEnglish() {
        return Locale.getDefault().toString().equals(Locale.US.toString());
    }
}
