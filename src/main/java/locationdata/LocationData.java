package locationdata;

import android.os.Bundle;

import geo.GeoPoint;

/**
 * A place the picker shows or returns: its position, its address (the text the event keeps as
 * its location) and, for a place found by name, that name.
 */
public class LocationData {
    public final GeoPoint position;
    public final String address;
    public final String placeName;

    public LocationData(GeoPoint position, String address, String placeName) {
        this.position = position;
        this.address = address;
        this.placeName = placeName;
    }

    /**
     * The picker's answer: coordinates as integer microdegrees, as the picker is started with
     * them, and the address (the place's name first where it has one).
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_latitude", (int) Math.round(position.latitude * 1E06));
        bundle.putInt("bundle_key_longitude", (int) Math.round(position.longitude * 1E06));
        bundle.putString("bundle_key_address", placeName == null || placeName.isEmpty()
                ? address : placeName + ", " + address);
        return bundle;
    }
}
