// Stands in for the regional map SDK (AMap 2D map, location and search) under the member names the old
// map picker calls; the map renderer is not rebuilt, so the map view is a plain area that keeps its camera,
// markers and listeners.
package com.amap.api.maps2d.model;

/** A marker to add: a(LatLng) position, a(u, v) anchor, a(title), b(snippet), a(icon). */
public class MarkerOptions {
    LatLng position;
    float anchorU = 0.5f;
    float anchorV = 1f;
    String title = "";
    String snippet = "";
    BitmapDescriptor icon;

    public MarkerOptions a(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions a(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions a(String text) {
        title = text == null ? "" : text;
        return this;
    }

    public MarkerOptions b(String text) {
        snippet = text == null ? "" : text;
        return this;
    }

    public MarkerOptions a(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }
}
