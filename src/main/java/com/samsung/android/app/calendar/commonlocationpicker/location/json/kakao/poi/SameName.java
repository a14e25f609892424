/*
 * Gson model of the same-name block of a Kakao place search reply, holding the keyword, the
 * candidate regions and the chosen region. Both strings start as "", so their getters return ""
 * when the JSON lacks the key.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lm.JsonArrayToList;

public class SameName {
    @Expose
    @SerializedName("keyword")
    private String mKeywordWithoutRegionInfo = "";
    @Expose
    @SerializedName("region")
    private String[] mPureRegionArray;
    @Expose
    @SerializedName("selected_region")
    private String mChosenRegionInTheArray = "";

    /**
     * Fails with NullPointerException on a null array; getRegionList is the null-tolerant path.
     */
    public static List toRegionList(String[] strArr) {
        return collectRegionList(strArr);
    }

    private static List collectRegionList(String[] strArr) {
        return (List) Arrays.stream(strArr).collect(Collectors.toList());
    }

    public String getKeyword() {
        return this.mKeywordWithoutRegionInfo;
    }

    public List<String> getRegionList() {
        // A missing region array yields the immutable empty list, so callers can iterate without a
        // null check.
        return (List) Optional.ofNullable(this.mPureRegionArray).map(new JsonArrayToList(16)).orElse(Collections.EMPTY_LIST);
    }

    public String getSelectedRegion() {
        return this.mChosenRegionInTheArray;
    }
}
