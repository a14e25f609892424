/*
 * Sends two suggestion contract types through an Android Parcel under Robolectric and checks that
 * set fields survive the trip and unset ones come back null. The helper writes a value and rewinds
 * the parcel, and each test then rebuilds the object with the type's CREATOR.
 */
package com.samsung.android.app.sdk.deepsky.contract.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Parcel;

import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewRequest;
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SuggestionParcelTest {
    private static Parcel written(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinding is needed because writing leaves the position at the end of the data, so
        // reading would start past everything written.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void aSuggestionComesBackWithItsJsonAndUnsetFields() throws Exception {
        // The nulls given here are checked below: background and URL must be read back as null,
        // not empty values.
        SuggestionData data = new SuggestionData("s1", "Lunch", "With Kim", Uri.parse("content://icon/1"), null,
                null, new JSONObject("{\"place\":\"Cafe\"}"), null, 42L);

        SuggestionData read = SuggestionData.CREATOR.createFromParcel(written(data));

        assertEquals("Lunch", read.getTitle());
        assertEquals(Uri.parse("content://icon/1"), read.getIcon());
        assertNull(read.getBackground());
        // The JSON object must be rebuilt from the parcel so its keys can be read again.
        assertEquals("Cafe", read.getStructuredData().getString("place"));
        assertNull(read.getUrl());
        assertEquals(42L, read.getCreationTime());
    }

    @Test
    public void aViewRequestKeepsItsSurfaceAndLists() {
        SurfaceViewInfo surface = new SurfaceViewInfo(1, "hash", null, null, 320, null, 48, null);
        SuggestionViewRequest request = new SuggestionViewRequest(2, "hash", "item", surface, null, 5, null,
                Arrays.asList("a", "b"), null);

        SuggestionViewRequest read = SuggestionViewRequest.CREATOR.createFromParcel(written(request));

        assertEquals(surface, read.getSurfaceViewInfo());
        assertNull(read.getViewSpec());
        assertEquals(Integer.valueOf(5), read.getMaxSuggestionCount());
        assertEquals(Arrays.asList("a", "b"), read.getIncludedDataIdList());
        // A list given as null must stay null rather than come back as an empty list.
        assertNull(read.getExcludedDataIdList());
    }
}
