package notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import alert.AlertInfo;
import deps.Dependencies;
import holder.EmojiProvider;
import repository.AlertPoster;
import repository.AlertSource;
import repository.Repository;
import repository.RunListener;

/**
 * Runs a reminder off the main thread with the event chain: reads the due alerts, marks them shown, posts
 * them, tells the chain's listener and ends the receiver's pending broadcast.
 */
public class Worker {
    static final String TAG = "SamsungCalendarNoti";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    protected final Context context;
    protected final EmojiProvider handler;
    private final BroadcastReceiver.PendingResult result;

    public Worker(Context context, EmojiProvider handler, BroadcastReceiver.PendingResult result) {
        this.context = context;
        this.handler = handler;
        this.result = result;
    }

    public void execute(AlertInfo alertInfo) {
        EXECUTOR.execute(() -> {
            try {
                run(alertInfo);
            } catch (RuntimeException e) {
                Log.e(TAG, "[Worker]alerts could not be shown: " + e);
            } finally {
                if (result != null) {
                    result.finish();
                }
            }
        });
    }

    protected void run(AlertInfo alertInfo) {
        runChain((Dependencies) handler.eventHandlers, alertInfo);
    }

    /** One chain: due alerts read, marked and posted; the listener hears how many. */
    protected static void runChain(Dependencies dependencies, AlertInfo alertInfo) {
        List<?> alerts = ((AlertSource) dependencies.provider).load(alertInfo);
        ((Repository) dependencies.repository).markFired(alerts);
        ((AlertPoster) dependencies.resolver).post(alerts, alertInfo);
        ((RunListener) dependencies.listener).onFinished(alertInfo, alerts.size());
    }
}
