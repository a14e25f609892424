/*
 * The kind is fixed at construction, and each accept call branches on it. Only kind 0 looks at the
 * value passed in. An unknown kind is accepted by the constructor but throws
 * IllegalArgumentException on the first accept.
 */
package de;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.samsung.android.app.calendar.activity.ManageCalendarActivity;
import com.samsung.android.libcalendar.platform.permission.activity.LaunchPermissionActivity;

import java.util.function.Consumer;

import rp.ManageCalendarPresenter;

/**
 * What the calendar management presenter asks of its screen; the number picks it: 0 open the
 * given intent (for a result, code 701), 1 read the list again, 2 close, 3 ask for calendar access.
 */
public final class ActivityCallback implements Consumer<Object> {
    public static final int REQUEST_NAVIGATE = 701;
    /**
     * This request code travels only as an extra in the permission intent and is not given to
     * startActivity itself.
     */
    public static final int REQUEST_PERMISSION = 702;

    private final Activity activity;
    private final int kind;

    public ActivityCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                // A value that is not an Intent, null included, is dropped without any effect.
                if (value instanceof Intent) {
                    activity.startActivityForResult((Intent) value, REQUEST_NAVIGATE);
                }
                break;
            case 1:
                // The list is reloaded only when the screen is a ManageCalendarActivity whose
                // controller holds a ManageCalendarPresenter; otherwise nothing happens.
                if (activity instanceof ManageCalendarActivity) {
                    Object presenter = ((ManageCalendarActivity) activity).controller.presenter;
                    if (presenter instanceof ManageCalendarPresenter) {
                        ((ManageCalendarPresenter) presenter).load();
                    }
                }
                break;
            case 2:
                activity.finish();
                break;
            case 3: {
                Intent intent = new Intent(activity, LaunchPermissionActivity.class);
                intent.putExtra("permissions", new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR});
                intent.putExtra("requestCode", REQUEST_PERMISSION);
                // The permission screen is started with plain startActivity, so this activity gets
                // no result back from it.
                activity.startActivity(intent);
                break;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
