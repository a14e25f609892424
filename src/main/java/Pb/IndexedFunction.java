package Pb;

import android.util.Log;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * The smart-home hub request's error steps: kind 22 turns an error into the failure answer
 * ({"result":"failure","description":message}); kind 23 logs an error that still came through.
 */
public final class IndexedFunction implements Function<Throwable, Object>, Consumer<Throwable> {
    private static final String TAG = "CalendarHomeHub$HomeHubBroadcastReceiver";
    private final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Throwable error) {
        if (kind != 22) {
            throw new IllegalArgumentException("kind " + kind);
        }
        JsonObject failure = new JsonObject();
        failure.addProperty("result", "failure");
        failure.addProperty("description", error.getMessage());
        return failure.toString();
    }

    @Override
    public void accept(Throwable error) {
        if (kind != 23) {
            throw new IllegalArgumentException("kind " + kind);
        }
        Log.e(TAG, "Request failed", error);
    }
}
