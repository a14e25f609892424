package androidx.appcompat.app;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.samsung.android.libcalendar.platform.jobservice.CalendarProviderObserverJobService;

/**
 * Background work handed to a thread or handler with the context it needs; {@code kind} picks it:
 * 2 schedules the calendar-provider observer job again, 3 asks the calendar sync adapters to sync
 * the provider's changes.
 */
public final class u_2 implements Runnable {
    private final Context context;
    private final int kind;

    public u_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                CalendarProviderObserverJobService.scheduleJob(context);
                break;
            case 3:
                ContentResolver.requestSync(null, CalendarContract.AUTHORITY, new Bundle());
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
