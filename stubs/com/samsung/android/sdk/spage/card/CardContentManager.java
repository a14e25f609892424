package com.samsung.android.sdk.spage.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the home-feed card SDK's content manager (the card host side). It keeps the last
 * content each card provider gave per card id, and a change notice asks the app's card providers
 * for an update through the CARD_UPDATE broadcast, as the host does.
 */
public final class CardContentManager {
    public static final String ACTION_CARD_UPDATE = "com.samsung.android.app.spage.action.CARD_UPDATE";
    public static final String EXTRA_CARD_IDS = "cardIds";

    private static final CardContentManager INSTANCE = new CardContentManager();
    private final Map<Integer, Bundle> contents = new HashMap<>();

    private CardContentManager() {
    }

    public static CardContentManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateCardContent(Context context, int cardId, Bundle content) {
        contents.put(cardId, new Bundle(content));
    }

    /** What the host shows for the card, or null before its provider gave anything. */
    public synchronized Bundle getCardContent(int cardId) {
        Bundle content = contents.get(cardId);
        return content == null ? null : new Bundle(content);
    }

    public void notifyCardContentChange(Context context, int cardId) {
        Intent intent = new Intent(ACTION_CARD_UPDATE).setPackage(context.getPackageName())
                .putExtra(EXTRA_CARD_IDS, new int[]{cardId});
        context.sendBroadcast(intent);
    }
}
