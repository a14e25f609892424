// Stands in for the regional map SDK (AMap 2D map, location and search) under the member names the old
// map picker calls; the map renderer is not rebuilt, so the map view is a plain area that keeps its camera,
// markers and listeners.
package com.amap.api.maps2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: its camera (a() position, a(CameraUpdateFactory) moves it), its markers (a(MarkerOptions)
 * adds one, b() clears them), its listeners (long press, marker tap) and a(OnMapScreenShotListener)
 * a screenshot of the map area.
 */
public class AMap {
    public interface OnMapLongClickListener {
        void a(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean a(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void a(Bitmap bitmap);
    }

    private final View view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10f);
    private final List<Marker> markers = new ArrayList<>();
    public OnMapLongClickListener longClickListener;
    public OnMarkerClickListener markerClickListener;

    AMap(View view) {
        this.view = view;
    }

    public void a(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void a(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void a(CameraUpdateFactory update) {
        camera = new CameraPosition(update.target != null ? update.target : camera.a, update.zoom);
    }

    public CameraPosition a() {
        return camera;
    }

    public void b() {
        markers.clear();
    }

    public Marker a(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void a(OnMapScreenShotListener listener) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.a(bitmap);
    }
}
