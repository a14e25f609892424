package zj;

import android.content.Context;

import com.samsung.android.libcalendar.common.data.GroupCalendarData;
import com.samsung.android.sdk.mobileservice.social.group.GroupServiceStandIn;

import java.util.function.Consumer;

import h60.CropResult;
import sharedcalendar.SharedCalendarLoader;

/**
 * Answers group invitations through the group sharing service. Accepting an invitation joins the
 * group: once the service took the answer, the group's calendar appears in the calendar provider
 * (the service's account type, the group id as sync id). Declining joins nothing. An invitation
 * the service refuses (no group id) fails. Answers reach the consumer on the main thread.
 */
public final class GroupInvitationApi {
    public static final String ACCOUNT_TYPE = GroupServiceStandIn.ACCOUNT_TYPE;
    private static final String OWNER = GroupServiceStandIn.ACCOUNT_NAME;

    private final Context context;

    public GroupInvitationApi(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Whether the group sharing service is here, so group calendars are supported. */
    public static boolean isServiceAvailable(Context context) {
        return GroupServiceStandIn.isAvailable(context);
    }

    public Result accept(CropResult group) {
        return new Result(() -> {
            if (!GroupServiceStandIn.answerInvitation(group.groupId, true)) {
                return false;
            }
            GroupCalendarData data = new GroupCalendarData();
            data.name = group.groupName;
            data.accountName = OWNER;
            data.accountType = ACCOUNT_TYPE;
            data.visible = true;
            SharedCalendarLoader loader = new SharedCalendarLoader(context, group.groupId, OWNER);
            SharedCalendarLoader.Stored stored = loader.load();
            if (stored == null) {
                stored = loader.save(data, group.groupName == null || group.groupName.isEmpty() ? group.groupId : group.groupName, 0xFF3E91FF);
            }
            loader.release();
            return stored != null;
        });
    }

    public Result decline(String groupId) {
        return new Result(() -> GroupServiceStandIn.answerInvitation(groupId, false));
    }

    /** A call to the service; subscribe runs it off the main thread. */
    public static final class Result {
        private final java.util.concurrent.Callable<Boolean> call;

        Result(java.util.concurrent.Callable<Boolean> call) {
            this.call = call;
        }

        public void subscribe(Consumer<Boolean> consumer) {
            dv.ObservableCreator.create(call).subscribe(consumer);
        }
    }
}
