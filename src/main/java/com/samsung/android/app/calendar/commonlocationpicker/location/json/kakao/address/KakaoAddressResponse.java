/*
 * Gson model of a Kakao address search reply; the documents array and meta object are filled from
 * the JSON keys named in the annotations.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lm.JsonArrayToList;

public class KakaoAddressResponse {
    @Expose
    @SerializedName("documents")
    private AddressDocument[] mDocumentArray;
    @Expose
    @SerializedName("meta")
    private Meta mMeta = null;

    /**
     * Arrays.stream throws NullPointerException on a null array, so callers must pass a non-null
     * array here.
     */
    public static List toDocumentList(AddressDocument[] addressDocumentArr) {
        return collectDocumentList(addressDocumentArr);
    }

    private static List collectDocumentList(AddressDocument[] addressDocumentArr) {
        return (List) Arrays.stream(addressDocumentArr).collect(Collectors.toList());
    }

    public List<AddressDocument> getDocumentList() {
        // A null array, as when the reply had no documents key, gives the shared immutable empty
        // list rather than null.
        return (List) Optional.ofNullable(this.mDocumentArray).map(new JsonArrayToList(7)).orElse(Collections.EMPTY_LIST);
    }

    public Meta getMeta() {
        return this.mMeta;
    }
}
