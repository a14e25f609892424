package com.android.calendar.event.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;

import com.samsung.android.calendar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The old map pickers' base: reads what the picker starts with (the place's text under
 * "location", its "latitude" / "longitude" in degrees, "mapType" 1 to search the text in the
 * current city), binds the search field and the Cancel / Done buttons, and gives the result's
 * pieces: coordinates as integer microdegrees, the map's picture saved as a file.
 */
public abstract class BaseMapActivity extends Activity {
    protected SearchView searchView;
    protected String queryText;
    protected int mapType;
    protected double latitude;
    protected double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        queryText = intent.getStringExtra("location");
        mapType = intent.getIntExtra("mapType", 0);
        latitude = intent.getDoubleExtra("latitude", 0.0);
        longitude = intent.getDoubleExtra("longitude", 0.0);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        searchView = findViewById(R.id.map_search_view);
        View.OnClickListener listener = getActionListener();
        View cancel = findViewById(R.id.action_cancel);
        View done = findViewById(R.id.action_done);
        if (cancel != null) {
            cancel.setOnClickListener(listener);
        }
        if (done != null) {
            done.setOnClickListener(listener);
        }
    }

    /** Location is off on the device: it says so and opens the location settings. */
    protected void handleLocationDisabled() {
        android.widget.Toast.makeText(this, R.string.map_location_off, android.widget.Toast.LENGTH_SHORT).show();
        Intent settings = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (settings.resolveActivity(getPackageManager()) != null) {
            startActivity(settings);
        }
    }

    /** The Cancel / Done buttons' listener. */
    protected abstract View.OnClickListener getActionListener();

    protected final int convertCoordinate(double degrees) {
        return (int) Math.round(degrees * 1E06);
    }

    /** The picture as a PNG in the app's cache, its file URI; null without a picture or when it cannot be written. */
    protected final String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getCacheDir(), "map_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file).toString();
        } catch (IOException e) {
            Log.e("BaseMapActivity", "saveBitmap, " + e);
            return null;
        }
    }

    protected final void attachResultImage(String uri, Intent intent) {
        if (uri != null) {
            intent.putExtra("map_image", uri);
        }
    }
}
