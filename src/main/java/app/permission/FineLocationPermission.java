/*
 * Passes the fine location permission and a caller-chosen request code to RuntimePermissionInfo.
 */
package app.permission;

import android.Manifest;

import permission.RuntimePermissionInfo;

public class FineLocationPermission extends RuntimePermissionInfo {

    public FineLocationPermission(int requestCode) {
        super(Manifest.permission.ACCESS_FINE_LOCATION, requestCode);
    }
}
