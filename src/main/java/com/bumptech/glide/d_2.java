package com.bumptech.glide;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * The app's locale helper kept under this short name: whether pages run from right to left, so
 * that pagers number their pages backwards, and whether the region calls the alternate calendar
 * "lunar" (Chinese-speaking regions).
 */
public final class d_2 {
    private d_2() {
    }

    /** Whether the layout runs from right to left. */
    public static boolean U() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean V() {
        return U();
    }

    public static boolean S() {
        String country = Locale.getDefault().getCountry();
        return "CN".equals(country) || "HK".equals(country) || "TW".equals(country) || "MO".equals(country);
    }
}
