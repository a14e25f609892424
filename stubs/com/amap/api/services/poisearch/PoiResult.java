// Stands in for the regional map SDK (AMap location and search) under the member names the old map
// picker calls: the location client answers from the device's location service; the place search asks
// the place-search stand-in (setting "location_search_server"), the address lookup names the position.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** A page of places found: a() the number of pages, b() the places. */
public class PoiResult {
    private final int pageCount;
    private final ArrayList<PoiItem> items;

    public PoiResult(int pageCount, ArrayList<PoiItem> items) {
        this.pageCount = pageCount;
        this.items = items;
    }

    public int a() {
        return pageCount;
    }

    public ArrayList<PoiItem> b() {
        return items;
    }
}
