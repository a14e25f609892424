package com.samsung.android.sdk.spage.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the home-feed card SDK's provider base: a receiver the card host asks, with the
 * CARD_UPDATE broadcast, to update the given card ids.
 */
public abstract class CardProvider extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (CardContentManager.ACTION_CARD_UPDATE.equals(intent.getAction())) {
            int[] ids = intent.getIntArrayExtra(CardContentManager.EXTRA_CARD_IDS);
            if (ids != null) {
                onUpdate(context, CardContentManager.getInstance(), ids);
            }
        }
    }

    protected abstract void onUpdate(Context context, CardContentManager manager, int[] cardIds);
}
