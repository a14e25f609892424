package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.samsung.android.sdk.spage.card.CardContentManager;

/**
 * Work a receiver hands to a background thread. Kind 8 (event cards) tells the card host that the
 * content of every calendar card changed, so it asks for an update.
 */
public class ReceiverTask implements Runnable {
    public static final int[] EVENT_CARD_IDS = {80025, 99999902, 80054, 99999930};

    public final BroadcastReceiver receiver;
    public final Context context;
    public final int kind;

    public ReceiverTask(BroadcastReceiver receiver, Context context, int kind) {
        this.receiver = receiver;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            CardContentManager manager = CardContentManager.getInstance();
            for (int id : EVENT_CARD_IDS) {
                manager.notifyCardContentChange(context, id);
            }
        }
    }
}
