/*
 * Parses a region item from JSON with Gson and checks that the center, nested under feature and
 * geometry, carries its latitude and longitude.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.region;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class CenterTest {
    @Test
    public void aRegionItemGivesItsCenterCoordinates() {
        Item item = new Gson().fromJson("{\"feature\":{\"displayName\":\"Seoul\","
                + "\"geometry\":{\"center\":{\"lat\":37.5665,\"lng\":126.978}}}}", Item.class);

        Center center = item.getFeature().getGeometry().getCenter();
        // Exact equality holds because both sides come from the same decimal text parsed to a
        // double.
        assertEquals(Double.valueOf(37.5665), center.getLat());
        assertEquals(Double.valueOf(126.978), center.getLng());
    }
}
