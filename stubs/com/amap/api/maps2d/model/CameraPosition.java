// Stands in for the regional map SDK (AMap 2D map, location and search) under the member names the old
// map picker calls; the map renderer is not rebuilt, so the map view is a plain area that keeps its camera,
// markers and listeners.
package com.amap.api.maps2d.model;

/** The camera: a its target, b its zoom level. */
public class CameraPosition {
    public final LatLng a;
    public final float b;

    public CameraPosition(LatLng target, float zoom) {
        this.a = target;
        this.b = zoom;
    }
}
