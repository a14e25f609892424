/*
 * Reads the weather app's stored settings row and turns it into a Setting, using -1 for absent
 * numbers and an empty string for an absent active provider. All six units are chosen together
 * from the stored temperature unit alone, so the result is either all imperial or all metric. The
 * helper returns the stored corporate-app entry only when asked about this app's own package, and
 * null for any other.
 */
package Mj

import android.content.Context
import com.samsung.android.weather.api.WeatherInsideApi
import com.samsung.android.weather.api.entity.CorpApp
import com.samsung.android.weather.api.entity.settings.Setting
import com.samsung.android.weather.api.unit.WeatherUnits
import provider.WeatherFallbackSource
import units.PrecipitationAmountUnit
import units.PressureUnit
import units.TempUnitType
import units.UnitType
import units.VisibilityUnit
import units.WindSpeedUnit

/** The weather app's settings as the SDK reads them from its provider (defaults where it has none). */
val Context.settings: Setting
    get() {
        // The row may be null when nothing is stored, and every read below then falls back to its
        // default.
        val row = WeatherFallbackSource.settingRow(this)
        // Only an exact Fahrenheit value counts as imperial. A missing row or temp_unit gives
        // null, which never equals it, so the units fall back to metric: km/h, km, mbar and mm.
        val imperial = row?.getAsInteger("temp_unit") == TempUnitType.FAHRENHEIT.value
        // favoriteKey is the only field left null when absent.
        return Setting(
            ucl = row?.getAsInteger("ucl") ?: -1,
            favoriteKey = row?.getAsString("favorite_key"),
            activeCp = row?.getAsString("active_cp") ?: "",
            supportAutoRefresh = row?.getAsInteger("support_auto_refresh") ?: -1,
            autoRefreshInterval = row?.getAsInteger("auto_refresh_interval") ?: -1,
            successOnLocation = row?.getAsInteger("success_on_location") ?: -1,
            units = WeatherUnits(
                unitType = if (imperial) UnitType.IMPERIAL else UnitType.METRIC,
                tempUnit = if (imperial) TempUnitType.FAHRENHEIT else TempUnitType.CELSIUS,
                windSpeedUnit = if (imperial) WindSpeedUnit.MPH else WindSpeedUnit.KMH,
                visibilityUnit = if (imperial) VisibilityUnit.MILES else VisibilityUnit.KM,
                pressureUnit = if (imperial) PressureUnit.INHG else PressureUnit.MBAR,
                precipitationAmountUnit = if (imperial) PrecipitationAmountUnit.INCH else PrecipitationAmountUnit.MM
            )
        )
    }

/** Lookups of the weather SDK's own state. */
object WeatherHelper {
    /** The corporate-app entry stored for [packageName] (only this app's own is kept here). */
    fun getCorpApp(context: Context, packageName: String): CorpApp? =
        if (packageName == context.packageName) WeatherInsideApi.getCorpApp(context) else null
}
