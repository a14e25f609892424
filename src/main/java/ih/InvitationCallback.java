package ih;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.function.Consumer;

import zj.GroupInvitationApi;

/** The sharing service's answer to an invitation answered from the notification: 0 accept, 1 decline. */
public final class InvitationCallback implements Consumer<Boolean> {
    private final ExtraInvitationCallback callback;

    public InvitationCallback(BroadcastReceiver receiver, Context context, GroupInvitationApi api, int kind) {
        callback = new ExtraInvitationCallback(receiver, context, api, kind == 0 ? 1 : 0);
    }

    @Override
    public void accept(Boolean done) {
        callback.accept(done);
    }
}
