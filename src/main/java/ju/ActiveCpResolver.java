package ju;

import android.content.Context;
import android.content.Intent;

import vt.BnrResponse;

/** Sends the answer of a backup or restore request back to the requester. */
public final class ActiveCpResolver {
    private ActiveCpResolver() {
    }

    public static void dispatch(Context context, BnrResponse response) {
        Intent intent = response.toIntent();
        if (intent != null) {
            context.sendBroadcast(intent);
        }
    }
}
