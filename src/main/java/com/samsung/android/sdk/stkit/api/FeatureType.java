/*
 * Feature kinds, each tied to an integer code. findFeatureType maps a code back to its constant
 * and falls back to NOT_DEFINED.
 */
package com.samsung.android.sdk.stkit.api;

import java.util.EnumSet;

public enum FeatureType {
    NOT_DEFINED(0),
    BEDTIME(1);

    private final int value;

    FeatureType(int value) {
        this.value = value;
    }

    public static boolean matchesValue(int matchValue, FeatureType featureType) {
        return featureType.getValue() == matchValue;
    }

    public static FeatureType findFeatureType(int matchValue) {
        // EnumSet.allOf iterates in declaration order, so the first match wins; an unknown code
        // such as 5 returns NOT_DEFINED.
        return EnumSet.allOf(FeatureType.class)
                .stream()
                .filter(it -> matchesValue(matchValue, it))
                .findFirst()
                .orElse(NOT_DEFINED);
    }

    public int getValue() {
        return this.value;
    }

}
