package zj;

import android.content.Context;

import com.samsung.android.libcalendar.common.data.GroupCalendarData;

import java.util.function.Consumer;

import h60.CropResult;
import sharedcalendar.SharedCalendarLoader;

/**
 * Stand-in for the maker's group sharing service (its invitation API). Accepting an invitation
 * joins the group: the group's calendar appears in the calendar provider (the service's account
 * type, the group id as sync id), as the service's sync would make it. Declining joins nothing.
 * An invitation without a group id fails. Answers reach the consumer on the main thread.
 */
public final class GroupInvitationApi {
    public static final String ACCOUNT_TYPE = "com.samsung.android.mobileservice";
    private static final String OWNER = "group@sharing.local";

    private final Context context;

    public GroupInvitationApi(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The service is here (this stand-in), so group calendars are supported. */
    public static boolean isServiceAvailable(Context context) {
        return context != null;
    }

    public Result accept(CropResult group) {
        return new Result(() -> {
            if (group.groupId == null || group.groupId.isEmpty()) {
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
        return new Result(() -> groupId != null && !groupId.isEmpty());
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
