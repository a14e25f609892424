/*
 * Checks how AddressGeocoder turns a JSON geocoding reply into android.location.Address objects by
 * mapping each address component according to its types. The street_number component becomes the
 * sub-thoroughfare and the route becomes the thoroughfare, and the route uses its long name rather
 * than its short one.
 */
package app.timezone;

import static org.junit.Assert.assertEquals;

import android.location.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressGeocoderTest {
    @Test
    public void theStreetNameIsTheThoroughfareAndTheNumberItsSubThoroughfare() {
        String reply = "{\"results\":[{\"formatted_address\":\"1600 Amphitheatre Pkwy\","
                + "\"geometry\":{\"location\":{\"lat\":37.42,\"lng\":-122.08}},\"address_components\":["
                + "{\"long_name\":\"1600\",\"short_name\":\"1600\",\"types\":[\"street_number\"]},"
                + "{\"long_name\":\"Amphitheatre Parkway\",\"short_name\":\"Amphitheatre Pkwy\",\"types\":[\"route\"]}]}]}";

        // parseAddresses returns a list whose entries the test casts to Address, and only the
        // first entry is checked.
        Address address = (Address) new AddressGeocoder(RuntimeEnvironment.getApplication())
                .parseAddresses(reply, true).get(0);

        assertEquals("Amphitheatre Parkway", address.getThoroughfare());
        assertEquals("1600", address.getSubThoroughfare());
    }
}
