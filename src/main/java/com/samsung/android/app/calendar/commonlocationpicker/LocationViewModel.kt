package com.samsung.android.app.calendar.commonlocationpicker

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.internal.auth.MapModels

import events.DataRepository

import geo.GeoPoint

import locationdata.LocationData

import modelsupport.ModelFactory
import modelsupport.SearchViewBinding

import pickerevents.SearchQueryEvent

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * The picker's state across recreations: the picked place, the chosen map, the radius and
 * arrive/leave choice, the page shown (fragmentType 1 map, 2 list) and the place search with its
 * results and the recent searches.
 */
class LocationViewModel : ViewModel() {
    var contextRef: WeakReference<Context>? = null
    var searchHelper: SearchViewBinding? = null
    var locationProvider: ModelFactory? = null
    var repository: DataRepository? = null
    var mapModel: MapModels.MapModel? = null

    var locationData: LocationData? = null
    var mapType = MapType.NONE
    val settings = Settings()

    var radiusControl = false
    var radius = 1
    var transition = 0
    var carType = false
    var fragmentType = 1
    var latestMapPosition: GeoPoint? = null

    /** The picked place, for the map page's box. */
    val currentLocation = MutableLiveData<LocationData>()

    /** Places found for the search text; an empty list when nothing matched. */
    val likelyPlaces = MutableLiveData<List<LocationData>>()

    /** The recent search words, newest first. */
    val recentKeywords = MutableLiveData<List<String>>()

    val searchQuery = EventChannel<SearchQueryEvent>()

    var searchText = ""

    private val worker: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var pendingSearch: Future<*>? = null

    fun radiusValue(): Int = radius

    fun updateLocation(data: LocationData) {
        locationData = data
        latestMapPosition = data.position
        currentLocation.value = data
    }

    /**
     * Looks the text up with the place search off the main thread and hands the places to
     * likelyPlaces; a blank text lists nothing. A newer search replaces one still running.
     */
    fun searchPlaces(text: String) {
        searchText = text
        pendingSearch?.cancel(true)
        if (text.isBlank()) {
            likelyPlaces.value = emptyList()
            return
        }
        val context = contextRef?.get() ?: return
        val helper = searchHelper ?: return
        pendingSearch = worker.submit {
            val places = try {
                helper.search(context, text.trim())
            } catch (e: Exception) {
                Log.e(TAG, "place search failed: $e")
                emptyList()
            }
            mainHandler.post {
                if (text == searchText) {
                    likelyPlaces.value = places
                }
            }
        }
    }

    /** Keeps a picked place's name among the recent searches. */
    fun addRecent(keyword: String) {
        val repo = repository ?: return
        worker.execute {
            repo.add(DataRepository.TYPE_KEYWORD, keyword)
            loadRecentNow(repo)
        }
    }

    fun removeRecent(keyword: String) {
        val repo = repository ?: return
        worker.execute {
            repo.remove(DataRepository.TYPE_KEYWORD, keyword)
            loadRecentNow(repo)
        }
    }

    fun loadRecent() {
        val repo = repository ?: return
        worker.execute { loadRecentNow(repo) }
    }

    private fun loadRecentNow(repo: DataRepository) {
        val keywords = repo.getRecent(DataRepository.TYPE_KEYWORD)
        mainHandler.post { recentKeywords.value = keywords }
    }

    /** Stops a search still running (the screen is left). */
    fun stop() {
        pendingSearch?.cancel(true)
        pendingSearch = null
    }

    override fun onCleared() {
        worker.shutdown()
    }

    /** The picker's settings in the app's settings file. */
    inner class Settings {
        fun save(value: String, key: String) {
            val context = contextRef?.get() ?: return
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply()
        }
    }

    /** An event for the screen's observers, posted from any thread. */
    class EventChannel<T> : MutableLiveData<T>() {
        fun post(event: T) = postValue(event)
    }

    companion object {
        private const val TAG = "[LocationPicker] LocationViewModel"
        const val PREFERENCES = "com.android.calendar_preferences"
    }
}
