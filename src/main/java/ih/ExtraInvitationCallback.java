/*
 * Receives the success flag of an invitation response and shows a short toast only when it failed,
 * choosing the accept or decline text by kind.
 */
package ih;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.widget.Toast;

import com.samsung.android.calendar.R;

import java.util.function.Consumer;

import zj.GroupInvitationApi;

/**
 * The sharing service's answer to an invitation response given outside the app (notification,
 * watch): 1 accept, 0 decline. A failure is told to the user.
 */
public final class ExtraInvitationCallback implements Consumer<Boolean> {
    private final BroadcastReceiver receiver;
    private final Context context;
    private final GroupInvitationApi api;
    private final int kind;

    public ExtraInvitationCallback(BroadcastReceiver receiver, Context context, GroupInvitationApi api, int kind) {
        this.receiver = receiver;
        // Keeping the application context means the later toast does not hold on to the caller's
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean done) {
        // kind 1 logs and toasts as accept; every other value is treated as decline.
        qs.Logger.debug("ExtraInvitationCallback", (kind == 1 ? "accept" : "decline") + " done: " + done);
        // Null counts as failure just like false, so only Boolean.TRUE skips the toast.
        if (!Boolean.TRUE.equals(done)) {
            Toast.makeText(context, kind == 1 ? R.string.group_invitation_accept_failed : R.string.group_invitation_decline_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
