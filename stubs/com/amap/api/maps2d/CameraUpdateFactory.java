// Stands in for the regional map SDK (AMap 2D map, location and search) under the member names the old
// map picker calls; the map renderer is not rebuilt, so the map view is a plain area that keeps its camera,
// markers and listeners.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

/** A camera move: a(zoom) keeps the target, a(target, zoom) moves there. */
public final class CameraUpdateFactory {
    final LatLng target;
    final float zoom;

    private CameraUpdateFactory(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraUpdateFactory a(float zoom) {
        return new CameraUpdateFactory(null, zoom);
    }

    public static CameraUpdateFactory a(LatLng target, float zoom) {
        return new CameraUpdateFactory(target, zoom);
    }
}
