package qn;

import android.content.Context;
import android.content.Intent;

import headsup.AlertDataBuilder;

/** The intents of an alert popup's actions (open, snooze, dismiss, call ...), as the heads-up builds them. */
public final class AlertIntentFactory {
    private AlertIntentFactory() {
    }

    /** Each carries how often a snooze alarm is retried ("alarm_retry_count"). */
    public static Intent[] createActionIntents(Context context, Intent source, int alertType, boolean isBirthday, int retryCount) {
        Intent[] intents = AlertDataBuilder.buildIntents(context, source, alertType, isBirthday, AlertDataBuilder.MUTE + 1);
        for (Intent intent : intents) {
            intent.putExtra("alarm_retry_count", retryCount);
        }
        return intents;
    }
}
