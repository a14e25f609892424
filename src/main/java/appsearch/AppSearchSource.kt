/*
 * Reads the weather app's newest data document from AppSearch. It opens a global search session
 * and searches for one result of the weather schema, filtered to the weather package. It then
 * wraps the result's profile, settings and weathers property documents. The callbacks run on a
 * private single-thread executor, while the calling thread waits on a latch for up to two seconds.
 * getWeatherData hands the work to the weather library's API instead.
 */
package appsearch

import android.app.appsearch.AppSearchManager
import android.app.appsearch.SearchSpec
import android.content.Context
import android.util.Log
import com.samsung.android.weather.api.entity.WeatherData
import com.samsung.android.weather.api.internal.WeatherAppSearchApi
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import weatherapp.WeatherAppPackages

/** Reads the weather app's data document from the device's AppSearch (shared with this app). */
object AppSearchSource {
    private const val SCHEMA = "WeatherData"
    private const val TIMEOUT_SECONDS = 2L

    fun getWeatherData(context: Context): WeatherData? = WeatherAppSearchApi.getWeatherData(context)

    /** The newest data document of the weather app, or null when AppSearch holds none or does not answer. */
    fun readDocument(context: Context): WeatherDataDocument? {
        val manager = context.getSystemService(AppSearchManager::class.java) ?: return null
        val executor = Executors.newSingleThreadExecutor()
        try {
            var found: WeatherDataDocument? = null
            val done = CountDownLatch(1)
            manager.createGlobalSearchSession(executor) { session ->
                if (!session.isSuccess) {
                    // When no session opens, the latch is released so the waiting thread returns
                    // null at once instead of waiting out the timeout.
                    done.countDown()
                    return@createGlobalSearchSession
                }
                val spec = SearchSpec.Builder()
                    .addFilterPackageNames(WeatherAppPackages.getWeatherPackageName(context))
                    .addFilterSchemas(SCHEMA)
                    .setResultCountPerPage(1)
                    .build()
                val results = session.resultValue.search("", spec)
                results.getNextPage(executor) { page ->
                    try {
                        val document = if (page.isSuccess) page.resultValue?.firstOrNull()?.genericDocument else null
                        if (document != null) {
                            // A document without a profile or settings sub-document uses the top
                            // document in that place, and a missing weathers array gives an empty
                            // list.
                            found = WeatherDataDocument(
                                document.getPropertyDocument("profile") ?: document,
                                SettingsDocument.from(document.getPropertyDocument("settings") ?: document),
                                document.getPropertyDocumentArray("weathers")?.toList() ?: emptyList()
                            )
                        }
                    } finally {
                        // The results and the session are closed and the latch is released here,
                        // so a failed page or a throwing conversion still frees the waiter.
                        results.close()
                        session.resultValue.close()
                        done.countDown()
                    }
                }
            }
            // After a timeout, found is returned as it stands, which is null unless the callback
            // has already set it.
            done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            return found
        } catch (e: RuntimeException) {
            Log.e("WPI2", "app search read failed: ${e.message}")
            return null
        } finally {
            // Shutting down stops the executor from taking new tasks, though callbacks already
            // queued still run.
            executor.shutdown()
        }
    }
}
