/*
 * Each binder call to execute goes through the synchronized answer, which parses the request JSON,
 * builds the reply and marks it successful unless it has already returned a failure object. When a
 * callback is passed, the reply reaches only that callback, and the call itself returns a bare
 * success object. Stored attributes sit in one static map that every binding shares until clear()
 * empties it. Listener registration and removal do nothing here, so no IServiceListener is ever
 * told of a change.
 */
package com.samsung.android.smartthings.headless;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.sdk.smartthings.headless.companionservice.IService;
import com.samsung.android.sdk.smartthings.headless.companionservice.IServiceCallback;
import com.samsung.android.sdk.smartthings.headless.companionservice.IServiceListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the smart-home app's headless companion service (package
 * com.samsung.android.smartthings.headless, bound with action BIND_COMPANION_SERVICE), which a stock
 * device lacks. It answers the companion library's requests (JSON in, JSON out) from what apps gave
 * it: capability attribute updates (100003) are kept per component, capability and attribute and
 * read back by attribute queries (100004); the service check (30001) succeeds; device, location,
 * room and scene queries (30002, 30003, 30004, 30007) list none, as no hub is paired here. A
 * request it does not know fails with a remote error.
 */
public class CompanionServiceStandIn extends Service {
    public static final String PACKAGE = "com.samsung.android.smartthings.headless";
    public static final String ACTION_BIND = "com.samsung.android.smartthings.headless.action.BIND_COMPANION_SERVICE";

    /** Kept attributes by "component/capability/attribute", for every binding of this process. */
    private static final Map<String, JsonObject> ATTRIBUTES = new LinkedHashMap<>();

    private final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The attributes kept so far (for a look from outside, as the smart-home app would show them). */
    public static synchronized JsonArray attributes() {
        JsonArray all = new JsonArray();
        ATTRIBUTES.values().forEach(all::add);
        return all;
    }

    public static synchronized void clear() {
        ATTRIBUTES.clear();
    }

    static synchronized String answer(int what, String requestJson) {
        JsonObject request = JsonParser.parseString(requestJson).getAsJsonObject();
        JsonObject response = new JsonObject();
        switch (what) {
            case 30001:
                break;
            case 30002:
                response.add("devices", new JsonArray());
                break;
            case 30003:
                response.add("locations", new JsonArray());
                break;
            case 30004:
                response.add("rooms", new JsonArray());
                break;
            case 30007:
                response.add("scenes", new JsonArray());
                break;
            case 100003: {
                JsonArray given = JsonParser.parseString(request.get("attributes").getAsString()).getAsJsonArray();
                for (JsonElement e : given) {
                    JsonObject a = e.getAsJsonObject();
                    if (!has(a, "attribute") || !has(a, "capability")) {
                        return failure("attribute without a name or capability");
                    }
                }
                for (JsonElement e : given) {
                    JsonObject a = new JsonObject();
                    e.getAsJsonObject().entrySet().stream().filter(m -> !m.getValue().isJsonNull())
                            .forEach(m -> a.add(m.getKey(), m.getValue()));
                    ATTRIBUTES.put(key(a), a);
                }
                break;
            }
            case 100004: {
                JsonArray found = new JsonArray();
                for (JsonObject a : ATTRIBUTES.values()) {
                    if (matches(request, a, "componentId") && matches(request, a, "capability")) {
                        found.add(a);
                    }
                }
                response.add("attributes", found);
                break;
            }
            default:
                return failure("request " + what + " is not supported");
        }
        response.addProperty("isSuccessful", true);
        return response.toString();
    }

    private static boolean has(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull();
    }

    private static String key(JsonObject a) {
        String component = has(a, "componentId") ? a.get("componentId").getAsString() : "main";
        return component + "/" + a.get("capability").getAsString() + "/" + a.get("attribute").getAsString();
    }

    private static boolean matches(JsonObject request, JsonObject attribute, String name) {
        return !request.has(name) || (attribute.has(name) && request.get(name).equals(attribute.get(name)));
    }

    private static String failure(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("detailMessage", message);
        JsonObject response = new JsonObject();
        response.addProperty("isSuccessful", false);
        response.add("remoteException", error);
        return response.toString();
    }

    private static final class Binder extends IService.Stub {
        @Override
        public String execute(int what, String requestJson, IServiceCallback callback) throws RemoteException {
            String result = answer(what, requestJson);
            if (callback == null) {
                return result;
            }
            callback.onResultReceived(result);
            JsonObject ack = new JsonObject();
            ack.addProperty("isSuccessful", true);
            return ack.toString();
        }

        @Override
        public void registerListener(int what, String requestJson, IServiceListener listener) {
        }

        @Override
        public void unregisterListener(int what, IServiceListener listener) {
        }
    }
}
