package modelsupport

import android.content.Context
import android.net.Uri
import android.util.Log

import com.google.gson.Gson
import com.samsung.android.app.calendar.commonlocationpicker.LocationViewModel
import com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.poi.KakaoPOIResponse
import com.samsung.android.app.calendar.secret.locationpicker.KakaoRestAPICredential

import credential.CredentialType

import geo.GeoPoint

import locationdata.LocationData

import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * The picker's view-model helpers, picked by number. 16: the place search. run() reads the
 * address of the place-search service from the setting "location_search_server" (the Kakao local
 * API's host unless set); search() asks its keyword search for a text and turns the answer's
 * places into LocationData.
 */
class SearchViewBinding(private val context: Context, private val kind: Int) : Runnable {
    @Volatile
    var serverUrl: String = DEFAULT_SERVER

    override fun run() {
        if (kind == 16) {
            serverUrl = context.getSharedPreferences(LocationViewModel.PREFERENCES, Context.MODE_PRIVATE)
                .getString(SERVER_SETTING, null) ?: DEFAULT_SERVER
        }
    }

    fun search(context: Context, text: String): List<LocationData> {
        val url = URL(Uri.parse(serverUrl).buildUpon().appendEncodedPath("v2/local/search/keyword.json")
            .appendQueryParameter("query", text).build().toString())
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            restApiKey()?.let { connection.setRequestProperty("Authorization", "KakaoAK $it") }
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "keyword search answered $code")
                return emptyList()
            }
            val response = InputStreamReader(connection.inputStream, Charsets.UTF_8).use {
                Gson().fromJson(it, KakaoPOIResponse::class.java)
            } ?: return emptyList()
            return response.documentList.mapNotNull { doc ->
                val latitude = doc.latitude.toDoubleOrNull()
                val longitude = doc.longitude.toDoubleOrNull()
                if (latitude == null || longitude == null) {
                    null
                } else {
                    val address = doc.roadAddressName.ifEmpty { doc.addressName }
                    LocationData(GeoPoint(latitude, longitude), address, doc.placeName)
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    /** The REST key from the app's native key store; without it the request goes without a key. */
    private fun restApiKey(): String? = try {
        KakaoRestAPICredential(false).getCredential(CredentialType.FIRST).ifEmpty { null }
    } catch (e: Throwable) {
        Log.w(TAG, "no REST API key: $e")
        null
    }

    companion object {
        private const val TAG = "[LocationPicker] PlaceSearch"
        const val SERVER_SETTING = "location_search_server"
        const val DEFAULT_SERVER = "https://dapi.kakao.com"
        private const val TIMEOUT_MS = 10000
    }
}
