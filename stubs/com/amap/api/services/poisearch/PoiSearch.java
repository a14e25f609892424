// Stands in for the regional map SDK (AMap location and search) under the member names the old map
// picker calls: the location client answers from the device's location service; the place search asks
// the place-search stand-in (setting "location_search_server"), the address lookup names the position.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The place search: a(listener), a() searches the query's page off the main thread and answers on
 * it (1000 with the page; 1804 when the service cannot be reached). The places come from the
 * place-search stand-in whose address the setting "location_search_server" holds, paged by the
 * query's page size.
 */
public class PoiSearch {
    /** A search: its keyword, category and city; b(size) the page size, a(page) the page (from 0). */
    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int page;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void b(int size) {
            pageSize = size;
        }

        public void a(int page) {
            this.page = page;
        }
    }

    /** Told the page found (or an error code), and a single place looked up by id. */
    public interface OnPoiSearchListener {
        void a(PoiResult result, int code);

        void a(PoiItem item, int code);
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void a(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void a() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result = null;
            int code;
            try {
                result = search();
                code = 1000;
            } catch (Exception e) {
                code = 1804;
            }
            PoiResult answer = result;
            int answerCode = code;
            main.post(() -> {
                if (listener != null) {
                    listener.a(answer, answerCode);
                }
            });
        }, "poi-search").start();
    }

    private PoiResult search() throws Exception {
        String server = context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE)
                .getString("location_search_server", "https://dapi.kakao.com");
        URL url = new URL(Uri.parse(server).buildUpon().appendEncodedPath("v2/local/search/keyword.json")
                .appendQueryParameter("query", query.keyword).build().toString());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            JSONArray documents = new JSONObject(bytes.toString(StandardCharsets.UTF_8.name())).getJSONArray("documents");
            int size = Math.max(1, query.pageSize);
            ArrayList<PoiItem> page = new ArrayList<>();
            for (int i = query.page * size; i < documents.length() && i < (query.page + 1) * size; i++) {
                JSONObject doc = documents.getJSONObject(i);
                page.add(new PoiItem(doc.getString("place_name"), doc.optString("road_address_name", doc.optString("address_name")),
                        doc.optString("phone", ""), new LatLonPoint(doc.getDouble("y"), doc.getDouble("x"))));
            }
            return new PoiResult((documents.length() + size - 1) / size, page);
        } finally {
            connection.disconnect();
        }
    }
}
