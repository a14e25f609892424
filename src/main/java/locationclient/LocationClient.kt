package locationclient

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager

import apioptions.ApiOptions
import apioptions.ApiSettings

/**
 * The device's location for the picker's current-location button: the newest fix the location
 * service has (network or GPS), null without one or without the location permission.
 */
class LocationClient(
    private val context: Context,
    private val activity: Activity?,
    private val api: String,
    private val options: ApiOptions,
    private val settings: ApiSettings,
) {
    @SuppressLint("MissingPermission")
    fun getLastLocation(): Location? {
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        return try {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }

    companion object {
        const val API = "LocationServices.API"
    }
}
