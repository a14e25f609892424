package viewmodel;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.spage.card.CardContentManager;

/** Hands a card's content to the card host. Mode 1 is the calendar card, 0 the event card. */
public class CardViewModel {
    public final int mode;
    public Context context;
    public CardContentManager contentManager;

    public CardViewModel(int mode) {
        this.mode = mode;
    }

    public void publish(int cardId, Bundle content) {
        content.putInt("mode", mode);
        contentManager.updateCardContent(context, cardId, content);
    }
}
