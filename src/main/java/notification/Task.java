package notification;

import android.content.BroadcastReceiver;
import android.content.Context;

import alert.AlertInfo;
import deps.Dependencies;
import holder.EmojiProvider;

/** A reminder of the full receiver: event alerts through the event chain, task alerts through the task chain. */
public class Task extends Worker {
    public Task(Context context, EmojiProvider handler, BroadcastReceiver.PendingResult result) {
        super(context, handler, result);
    }

    @Override
    protected void run(AlertInfo alertInfo) {
        if (alertInfo.isEvent) {
            super.run(alertInfo);
        } else {
            runChain((Dependencies) handler.taskHandlers, alertInfo);
        }
    }
}
