/*
 * Answers device-wide search queries against calendar data for the SamsungSearchProvider
 * framework, and supplies the intents that open the app or its in-app search. onCreate fetches the
 * shared SearchDatabaseHelper into dbHelper, which getSearchResult reads and shutdown closes, so a
 * search before onCreate would hit an uninitialized lateinit. A search checks the context and
 * READ_CALENDAR, builds requests through SearchRequestFactory, gathers every request's results for
 * the query and passes each one on together with a new QuerySearchResult. The companion's static
 * initializer calls beginSection and the instance initializer calls endSection, so that section
 * spans class loading up to the first instance.
 */
package com.samsung.android.app.calendar.globalsearch

import consumers.CapturingConsumer

import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.CancellationSignal

import com.samsung.android.app.calendar.activity.MainActivity
import com.samsung.android.lib.galaxyfinder.search.api.SamsungSearchProvider

import searchdb.SearchDatabaseHelper

import apputil.AppTrace

import logformat.LogFormatter

import searchrequest.SearchRequest
import searchrequest.SearchRequestFactory

import searchresult.QuerySearchResult
import searchresult.SearchResult

import qs.Logger

class DeviceSearchProvider : SamsungSearchProvider() {
    lateinit var dbHelper: SearchDatabaseHelper

    init {
        AppTrace.endSection()
    }

    /**
     * Returns an empty QuerySearchResult instead of throwing when the context is missing or
     * READ_CALENDAR is not granted. In ship builds only the limit is logged, never the query text.
     */
    override fun getSearchResult(query: String, limit: Int, cancelSignal: CancellationSignal?): SearchResult {
        if (context == null) {
            Logger.info(TAG, "getSearchResult(), context is null")
            return QuerySearchResult(query)
        }
        if (!AppTrace.hasPermission(context!!, "android.permission.READ_CALENDAR")) {
            Logger.info(TAG, "getSearchResult(), doesn't have READ_CALENDAR permission yet.")
            return QuerySearchResult(query)
        } else if (Logger.isShipBuild()) {
            LogFormatter.logWithValue(limit, "getSearchResult() limit : ", TAG)
        } else {
            Logger.info(TAG, "getSearchResult() keyword : $query, limit : $limit")
        }
        // Copies the property into a local so the null check below can smart-cast; the throw at
        // the end is reached only if it or the readable database is null.
        val context = context
        val db = dbHelper.readableDatabase
        if (context != null && db != null) {
            val requestList: MutableList<SearchRequest> = ArrayList()
            // The two leading numeric arguments are fixed at 0, and limit is passed straight
            // through.
            requestList.addAll(SearchRequestFactory.create(context, 0, 0, limit, db, null))
            val todoResultList: MutableList<Any?> = ArrayList()
            val iterator = requestList.iterator()
            while (iterator.hasNext()) {
                // Each request receives the query as a one-element array, and their results are
                // appended in request order.
                todoResultList.addAll(iterator.next().getResults(arrayOf(query)))
            }
            return QuerySearchResult(query).also {
                // Each collected result is handed, in order, to a CapturingConsumer built with
                // this provider and the new QuerySearchResult.
                todoResultList.forEach(CapturingConsumer(26, this, it))
            }
        }
        throw IllegalArgumentException("Context or DB is null")
    }

    override fun onCreate(): Boolean {
        Logger.info(TAG, "onCreate")
        dbHelper = SearchDatabaseHelper.getInstance(context)
        return true
    }

    override fun makeAppLaunchIntent(): Intent {
        Logger.info(TAG, "makeAppLaunchIntent()")
        val intent = Intent(context, MainActivity::class.java)
        intent.action = "android.intent.action.VIEW"
        // Activities above an existing MainActivity in the task are cleared.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        return intent
    }

    override fun makeInAppSearchIntent(): Intent {
        Logger.info(TAG, "makeInAppSearchIntent()")
        val intent = Intent("com.samsung.android.calendar.SEARCH_IN_APP")
        // The package restriction is applied only when a context exists; otherwise the intent
        // carries just the action and the flag.
        if (context != null) {
            intent.setPackage(context?.packageName)
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        return intent
    }

    /**
     * Wraps the framework attach step in its own trace section, separate from the one spanning
     * class loading.
     */
    override fun attachInfo(context: Context, info: ProviderInfo) {
        AppTrace.beginSection("APP_DeviceSearchProvider_attachInfo")
        super.attachInfo(context, info)
        AppTrace.endSection()
    }

    public override fun shutdown() {
        super.shutdown()
        // Closes the helper obtained in onCreate, after the superclass has shut down.
        dbHelper.close()
    }

    companion object {
        const val DEFAULT_OFFSET = 0
        private const val TAG = "DeviceSearchProvider"

        init {
            AppTrace.beginSection("APP_DeviceSearchProvider_init")
        }
    }
}
