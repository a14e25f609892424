// Stands in for the regional map SDK (AMap 2D map, location and search) under the member names the old
// map picker calls; the map renderer is not rebuilt, so the map view is a plain area that keeps its camera,
// markers and listeners.
package com.amap.api.maps2d.model;

/** A marker on the map: e() its title, f() its snippet, g() its position. */
public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String e() {
        return options.title;
    }

    public String f() {
        return options.snippet;
    }

    public LatLng g() {
        return options.position;
    }
}
