/*
 * An immutable latitude and longitude pair in degrees that can be serialised, copied and written
 * as text.
 */
package geo;

import java.io.Serializable;
import java.util.Locale;

/** A point on the map in degrees (latitude north, longitude east). */
public class GeoPoint implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public GeoPoint clone() {
        return new GeoPoint(latitude, longitude);
    }

    @Override
    public String toString() {
        // Locale.US keeps a dot as the decimal mark; (1.5, -2) gives 1.500000,-2.000000.
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }
}
