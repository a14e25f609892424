/*
 * Serves two steps of a hub request's pipeline, told apart by which constructor built the object.
 * As a mapping function, it parses the voice action's JSON answer and collects the titles of a
 * successful answer's events into a JSON array. It schedules the hub job with those titles, then
 * passes the answer on unchanged. As the final consumer, it only logs the request together with
 * the answer. Calling the method that belongs to the other step throws.
 */
package T7;

import Ag.BixbyRequest;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.libcalendar.platform.smartthings.homehub.HomeHubJobService;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * What the smart-home hub's request leads to. Made with (context, request) it is the step that
 * hands the voice action's answer to the hub: a successful answer's events go, by title, as the
 * hub's "todayEvents" attribute to {@link HomeHubJobService} (scheduled at once); it gives the
 * answer on. Made with (request, context) it takes the final answer (logged).
 */
public final class ContextAwareRequest implements Function<Object, Object>, Consumer<Object> {
    private static final String TAG = "CalendarHomeHub$HomeHubBroadcastReceiver";
    public static final int JOB_ID = 7;

    private final Context context;
    private final BixbyRequest request;
    /**
     * This is true only for the (context, request) constructor. apply requires it to be true and
     * accept requires it to be false.
     */
    private final boolean handsOn;

    public ContextAwareRequest(Context context, BixbyRequest request) {
        this.context = context;
        this.request = request;
        this.handsOn = true;
    }

    public ContextAwareRequest(BixbyRequest request, Context context) {
        this.context = context;
        this.request = request;
        this.handsOn = false;
    }

    @Override
    public Object apply(Object answer) {
        if (!handsOn) {
            throw new IllegalStateException("not a hand-on step");
        }
        // The answer's text must be a JSON object, and anything else makes the parse or
        // getAsJsonObject throw out of apply.
        JsonObject result = JsonParser.parseString(String.valueOf(answer)).getAsJsonObject();
        // A missing result, or any value other than "success" (such as the error step's
        // "failure"), stops here with a warning, and no job is scheduled.
        if (!result.has("result") || !"success".equals(result.get("result").getAsString())) {
            Log.w(TAG, "Request " + request.actionName + " failed: " + answer);
            return answer;
        }
        JsonArray titles = new JsonArray();
        if (result.has("event") && result.get("event").isJsonArray()) {
            for (JsonElement event : result.getAsJsonArray("event")) {
                JsonElement title = event.getAsJsonObject().get("title");
                // A missing or null title becomes an empty string, so there is one entry per
                // event. For example, events titled "Gym" and null give ["Gym",""].
                titles.add(title == null || title.isJsonNull() ? "" : title.getAsString());
            }
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putStringArray("KEY_ATTRIBUTE_NAMES", new String[]{"todayEvents"});
        // The whole title array is sent as one JSON string, paired by position with the single
        // attribute name todayEvents.
        extras.putStringArray("KEY_VALUES", new String[]{titles.toString()});
        // Scheduling under the fixed id 7 replaces any pending job with that id, and the zero
        // deadline lets the job run at once.
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, HomeHubJobService.class))
                .setExtras(extras)
                .setOverrideDeadline(0)
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
        // The answer is returned unchanged so that the final step logs exactly what the voice
        // action answered.
        return answer;
    }

    @Override
    public void accept(Object answer) {
        if (handsOn) {
            throw new IllegalStateException("not a final step");
        }
        Log.i(TAG, "Request " + request + " answered: " + answer);
    }
}
