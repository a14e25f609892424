package com.android.calendar.core.util;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists of labels and values for the old settings rows, as changeable lists. */
public final class AppNameProvider {
    private AppNameProvider() {
    }

    public static List<String> getStringList(Resources resources, int arrayId) {
        return asList(resources.getStringArray(arrayId));
    }

    public static List<String> asList(String[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
