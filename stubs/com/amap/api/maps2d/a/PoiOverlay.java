// Stands in for the regional map SDK (AMap 2D map, location and search) under the member names the old
// map picker calls; the map renderer is not rebuilt, so the map view is a plain area that keeps its camera,
// markers and listeners.
package com.amap.api.maps2d.a;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.List;

/** The places of a search on the map: b() removes them, a() adds a marker each, c() moves the camera to their middle. */
public class PoiOverlay {
    private final AMap map;
    private final List<PoiItem> items;

    public PoiOverlay(AMap map, List<PoiItem> items) {
        this.map = map;
        this.items = items;
    }

    public void b() {
        map.b();
    }

    public void a() {
        for (PoiItem item : items) {
            map.a(new MarkerOptions().a(new LatLng(item.d().b(), item.d().a())).a(item.b()).b(item.c()));
        }
    }

    public void c() {
        if (items.isEmpty()) {
            return;
        }
        double latitude = 0;
        double longitude = 0;
        for (PoiItem item : items) {
            latitude += item.d().b();
            longitude += item.d().a();
        }
        map.a(CameraUpdateFactory.a(new LatLng(latitude / items.size(), longitude / items.size()), map.a().b));
    }
}
