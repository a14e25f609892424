package e40;

import com.samsung.android.app.calendarnotification.view.AlertPopupActivity;

import headsup.AlertDataBuilder;

/** Sends an alert popup's dismiss action, naming the channel the alert leaves for. */
public final class DismissNotifier {
    private DismissNotifier() {
    }

    public static void notifyDismiss(AlertPopupActivity activity, String channelId) {
        activity.sendBroadcastAndMute(activity.actionIntents[AlertDataBuilder.DISMISS].putExtra("channel_id", channelId));
    }
}
