// Stands in for the regional map SDK (AMap 2D map, location and search) under the minified names the old
// map picker calls; the map renderer is not rebuilt, so the map view is a plain area that keeps its camera,
// markers and listeners.
package com.amap.api.maps2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.c;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: its camera (a() position, a(e) moves it), its markers (a(MarkerOptions) adds one, b()
 * clears them), its listeners (g long press, j marker tap) and a(h) a screenshot of the map area.
 */
public class a_2 {
    public interface g {
        void a(LatLng point);
    }

    public interface j {
        boolean a(c marker);
    }

    public interface h {
        void a(Bitmap bitmap);
    }

    private final View view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10f);
    private final List<c> markers = new ArrayList<>();
    public g longClickListener;
    public j markerClickListener;

    a_2(View view) {
        this.view = view;
    }

    public void a(g listener) {
        longClickListener = listener;
    }

    public void a(j listener) {
        markerClickListener = listener;
    }

    public void a(e update) {
        camera = new CameraPosition(update.target != null ? update.target : camera.a, update.zoom);
    }

    public CameraPosition a() {
        return camera;
    }

    public void b() {
        markers.clear();
    }

    public c a(MarkerOptions options) {
        c marker = new c(options);
        markers.add(marker);
        return marker;
    }

    public List<c> getMarkers() {
        return markers;
    }

    public void a(h listener) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.a(bitmap);
    }
}
