/*
 * Gson model of a Kakao place (POI) search reply, holding the documents array and the meta object
 * read from the annotated JSON keys.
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

public class KakaoPOIResponse {
    @Expose
    @SerializedName("documents")
    private POIDocument[] mDocumentArray;
    @Expose
    @SerializedName("meta")
    private POIMeta mMeta = null;

    /**
     * The array must not be null: streaming it throws NullPointerException.
     */
    public static List toDocumentList(POIDocument[] pOIDocumentArr) {
        return collectDocumentList(pOIDocumentArr);
    }

    private static List collectDocumentList(POIDocument[] pOIDocumentArr) {
        return (List) Arrays.stream(pOIDocumentArr).collect(Collectors.toList());
    }

    public List<POIDocument> getDocumentList() {
        // Returns an empty, immutable list instead of null when the documents key was absent or
        // null.
        return (List) Optional.ofNullable(this.mDocumentArray).map(new JsonArrayToList(15)).orElse(Collections.EMPTY_LIST);
    }

    public POIMeta getMeta() {
        return this.mMeta;
    }
}
