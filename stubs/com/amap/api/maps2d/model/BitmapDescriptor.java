// Stands in for the regional map SDK (AMap 2D map, location and search) under the member names the old
// map picker calls; the map renderer is not rebuilt, so the map view is a plain area that keeps its camera,
// markers and listeners.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/** A marker's icon. */
public class BitmapDescriptor {
    public final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
