/*
 * Converts EventMessage to and from JSON with Gson. Serializing uses a Gson configured through the
 * builder, while parsing uses a default instance; both are created on every call.
 */
package com.samsung.android.app.calendar.sync;

import gson.Gson;
import gson.GsonBuilder;

public class JsonUtils {

    public static String toJson(EventMessage eventMessage) {
        final Gson gson = new GsonBuilder().e().c().create();
        return gson.toJson(eventMessage);
    }

    public static EventMessage fromJson(final String eventMessage) {
        return new Gson().fromJson(eventMessage, EventMessage.class);
    }

}
