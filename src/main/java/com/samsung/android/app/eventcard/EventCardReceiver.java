/*
 * Reacts to every broadcast it receives, whatever the action, by asking the card manager to
 * refresh two card ids. The provider's update handler maps those ids to the calendar group and the
 * event group.
 */
package com.samsung.android.app.eventcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.libcalendar.platform.log.Logger;
import com.samsung.android.sdk.spage.card.CardContentManager;

public class EventCardReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("EventCardReceiver", "onReceive : action = " + intent.getAction());
        // The action is only logged and does not change which cards are refreshed.
        notifyCardsChanged(context);
    }

    private void notifyCardsChanged(Context context) {
        CardContentManager instance = CardContentManager.getInstance();
        instance.notifyCardContentChange(context, 99999902);
        instance.notifyCardContentChange(context, 99999930);
    }
}
