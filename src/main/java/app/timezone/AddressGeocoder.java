/*
 * Reverse-geocodes a latitude and longitude through the Google Maps geocoding web service and maps
 * the result to a numeric region. lookupAddresses builds the request URL, checks that mobile or
 * Wi-Fi is connected, fetches the JSON with downloadJson and turns it into
 * android.location.Address objects with parseAddresses. Failures are reported inside the result:
 * the returned list then holds one Address whose country name is NETWORK_ERROR, NODATA_ERROR or
 * PARSING_ERROR. lookupRegion takes the first address, looks up its country code and then its
 * locality in the region maps, and stores any match in regionId for getRegionId.
 */
package app.timezone;

import android.content.Context;
import android.location.Address;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressGeocoder {
    /**
     * Initial value of status; nothing in this class assigns status after construction.
     */
    public static String defaultStatus = "undefined";
    public final int maxResults = 10;
    /**
     * Base of every request URL; lookupAddresses appends "lat,lon", sensorParam and one language
     * parameter, so 37.5 and 127.0 give ...latlng=37.5,127.0&sensor=true&language=en.
     */
    public final String geocodeUrl = "https://maps.google.com/maps/api/geocode/json?latlng=";
    public final String sensorParam = "&sensor=true";
    public final String languageEnParam = "&language=en";
    public final String languageKrParam = "&language=kr";
    /**
     * Set by lookupRegion on a successful match and -1 until then; a lookup that finds no match
     * leaves the previous value in place.
     */
    public int regionId = -1;
    /**
     * Region tables keyed by locality name and by lower-case country code, whose values
     * lookupRegion casts to Integer; both start empty in the constructor.
     */
    public Map localityRegions = null;
    public Map countryRegions = null;
    public Map regionMap = null;
    public Context context = null;
    public TelephonyManager telephonyManager = null;
    public LocationManager locationManager = null;
    public ConnectivityManager connectivityManager = null;
    public String status = defaultStatus;

    /**
     * Fetches the telephony, location and connectivity services once; of these, only the
     * connectivity manager is used by the lookups in this class.
     */
    public AddressGeocoder(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        countryRegions = new HashMap();
        regionMap = new HashMap();
        localityRegions = new HashMap();
    }

    /**
     * Returns Address objects for the coordinates, or a single sentinel Address on failure. "KR"
     * selects the Korean parameter, and any other value, including null, falls back to English.
     * When singleresult is set, only the first result is parsed.
     */
    public ArrayList lookupAddresses(double lat, double lon,
            boolean singleresult, String language) {
        URL query = null;

        try {
            if ("EN".equals(language)) {
                query = new URL(geocodeUrl + String.valueOf(lat) + ","
                        + String.valueOf(lon) + sensorParam + languageEnParam);
            } else if ("KR".equals(language)) {
                query = new URL(geocodeUrl + String.valueOf(lat) + ","
                        + String.valueOf(lon) + sensorParam + languageKrParam);
            } else {
                query = new URL(geocodeUrl + String.valueOf(lat) + ","
                        + String.valueOf(lon) + sensorParam + languageEnParam);
            }
        } catch (MalformedURLException e) {
            // A malformed URL is reported with the same NETWORK_ERROR sentinel as an unreachable
            // network, so callers check for one value.
            e.printStackTrace();

            ArrayList list = new ArrayList<Address>();
            Address result = new Address(Locale.getDefault());
            result.setCountryName("NETWORK_ERROR");
            list.add(result);
            return list;
        }

        // Only the mobile and Wi-Fi network types are checked. A network that is still connecting
        // counts as available, and a null NetworkInfo counts as disconnected.
        NetworkInfo mobile = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobileNetworkConnected = ((mobile != null) && (mobile
                .isConnectedOrConnecting()));

        NetworkInfo wifi = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiNetworkConnected = ((wifi != null) && (wifi
                .isConnectedOrConnecting()));

        String geocodeReply = "NETWORK_ERROR";

        if ((isMobileNetworkConnected == false)
                && (isWifiNetworkConnected == false)) {
            geocodeReply = "NETWORK_ERROR";
        } else {
            // downloadJson reports its own failures with the same NETWORK_ERROR text, so the check
            // below covers both the offline case and a download that failed before any data was
            // read.
            geocodeReply = downloadJson(query);
        }

        if ("NETWORK_ERROR".equals(geocodeReply)) {
            ArrayList list = new ArrayList<Address>();
            Address result = new Address(Locale.getDefault());
            result.setCountryName("NETWORK_ERROR");
            list.add(result);
            return list;
        }
        ArrayList results = parseAddresses(geocodeReply, singleresult);

        return results;
    }

    public final ArrayList parseAddresses(String geocodeReply, boolean singleresult) {
        ArrayList results = new ArrayList();

        // Handles callers that pass the download sentinel directly instead of going through
        // lookupAddresses.
        if ("NETWORK_ERROR".equals(geocodeReply)) {
            Address result = new Address(Locale.getDefault());
            result.setCountryName("NETWORK_ERROR");
            results.add(result);
            return results;
        }

        try {
            JSONObject jsonResults = new JSONObject(geocodeReply);
            JSONArray resultsArray = jsonResults.getJSONArray("results");

            int numAddresses = resultsArray.length();
            // When singleresult is set, only index 0 is read; the empty-array check below runs
            // first, so an empty result set never reaches getJSONObject(0).
            if (singleresult) {
                numAddresses = 1;
            }

            // An empty results array, as returned when nothing matches, becomes a single
            // NODATA_ERROR address.
            if (resultsArray.length() == 0) {
                Address address = new Address(Locale.getDefault());
                address.setCountryName("NODATA_ERROR");
                results.add(address);
                return results;
            }

            for (int i = 0; i < numAddresses; i++) {
                Address address = new Address(Locale.getDefault());

                JSONArray json_address_components = resultsArray
                        .getJSONObject(i).getJSONArray("address_components");

                address.setAddressLine(0, resultsArray.getJSONObject(i)
                        .getString("formatted_address"));

                address.setLatitude(resultsArray.getJSONObject(i)
                        .getJSONObject("geometry").getJSONObject("location")
                        .getDouble("lat"));
                address.setLongitude(resultsArray.getJSONObject(i)
                        .getJSONObject("geometry").getJSONObject("location")
                        .getDouble("lng"));

                int numAddressParts = json_address_components.length();
                for (int j = 0; j < numAddressParts; j++) {
                    JSONObject addressPart = json_address_components
                            .getJSONObject(j);
                    JSONArray addressTypes = addressPart.getJSONArray("types");
                    String addressShort = addressPart.getString("short_name");
                    String addressLong = addressPart.getString("long_name");

                    // Each component sets at most one field. The branches test the JSON text of
                    // its types array by substring match, and the first branch that matches wins;
                    // for example, types ["country","political"] put long_name into the country
                    // name and short_name into the country code.
                    if (addressTypes.toString().contains("country")) {
                        address.setCountryName(addressLong);
                        address.setCountryCode(addressShort);
                    } else if (addressTypes.toString().contains(
                            "administrative_area_level_1")) {
                        address.setAdminArea(addressLong);
                    } else if (addressTypes.toString().contains(
                            "administrative_area_level_2")) {
                        // Several branches write the same field, so when one result has both an
                        // administrative_area_level_2 and a locality component, whichever appears
                        // later in the array sets the locality.
                        address.setLocality(addressLong);
                    } else if (addressTypes.toString().contains(
                            "administrative_area_level_3")) {
                        address.setSubLocality(addressLong);
                    } else if (addressTypes.toString().contains(
                            "colloquial_area")) {
                        address.setLocality(addressLong);
                    } else if (addressTypes.toString().contains("locality")) {
                        address.setLocality(addressLong);
                    } else if (addressTypes.toString().contains("sublocality")) {
                        address.setSubLocality(addressLong);
                    } else if (addressTypes.toString().contains("neighborhood")) {
                        address.setSubLocality(addressLong);
                    } else if (addressTypes.toString().contains("premise")) {
                        address.setPremises(addressLong);
                    } else if (addressTypes.toString().contains("subpremise")) {
                        address.setFeatureName(addressLong);
                    } else if (addressTypes.toString().contains("postal_code")) {
                        address.setPostalCode(addressLong);
                    } else if (addressTypes.toString().contains("airport")) {
                        address.setFeatureName(addressLong);
                    } else if (addressTypes.toString().contains("park")) {
                        address.setFeatureName(addressLong);
                    } else if (addressTypes.toString().contains(
                            "point_of_interest")) {
                        address.setFeatureName(addressLong);
                    } else if (addressTypes.toString().contains("street_number")) {
                        address.setSubThoroughfare(addressLong);
                    } else if (addressTypes.toString().contains("route")) {
                        address.setThoroughfare(addressLong);
                    } else if (addressTypes.toString().contains("intersection")) {
                        address.setSubThoroughfare(addressLong);
                    }
                }
                results.add(address);
            }
        } catch (Exception ex) {
            // A missing key or malformed JSON stops parsing at that point. Addresses already built
            // are returned unchanged, and only when none were built does the caller get a single
            // PARSING_ERROR address; an empty or non-JSON reply therefore yields PARSING_ERROR.
            ex.printStackTrace();

            if (results.size() > 0) {
                return results;
            } else {
                Address address = new Address(Locale.getDefault());
                address.setCountryName("PARSING_ERROR");
                results.add(address);
                return results;
            }
        }
        return results;
    }

    /**
     * Reads the URL's response body into one string. The lines are appended back to back, because
     * readLine strips the line breaks. If any exception occurs, the return value is the text read
     * so far followed by NETWORK_ERROR.
     */
    public final String downloadJson(URL url) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        String line;

        try {
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            if (urlConnection != null) {
                // Connect and read each time out after 7000 ms; a timeout throws and goes through
                // the NETWORK_ERROR path below.
                urlConnection.setReadTimeout(7000);
                urlConnection.setConnectTimeout(7000);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setAllowUserInteraction(false);
                // The body is decoded as UTF-8 through an 8000-character buffer.
                bufferedReader = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream(), "utf-8"), 8000);
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Marks the reply as failed for the caller
            stringBuilder.append("NETWORK_ERROR");
        } finally {
            if (bufferedReader != null) {
                try {
                    // An error from close is ignored, so it cannot replace the body or sentinel
                    // that is about to be returned.
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns "OK" after storing the matched id in regionId. Returns the lower-case country code
     * when neither map has an entry, and null when there is no country code or an exception
     * occurs. Sentinel addresses carry only a country name and no code, so network and parsing
     * failures also end in null.
     */
    public String lookupRegion(double lat, double lon) {
        List mAddressList = null;

        try {
            mAddressList = lookupAddresses(lat, lon, true, "EN");
            if (mAddressList.isEmpty() == false) {
                Address finalAddress = (Address) mAddressList.iterator().next();
                String country = finalAddress.getCountryCode();
                String locality = finalAddress.getLocality();

                if (country != null) {
                    // Country keys are matched in lower case, so a short_name of "KR" is looked up
                    // as "kr". A country match takes priority over a locality match.
                    country = country.toLowerCase();
                    if (countryRegions.containsKey(country)) {
                        // The stored value must be an Integer; any other type throws
                        // ClassCastException, which the catch below turns into a null result.
                        regionId = (Integer) countryRegions.get(country);
                        return "OK";
                    } else if (localityRegions.containsKey(locality)) {
                        regionId = (Integer) localityRegions.get(locality);
                        return "OK";
                    } else {
                        return country;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the field itself, not a copy, so the caller and this object share the same map.
     */
    public Map getRegionMap() {
        return regionMap;
    }
}
