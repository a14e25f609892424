package com.bumptech.glide;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Layout direction of the app's locale. */
public class RtlUtils {
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
