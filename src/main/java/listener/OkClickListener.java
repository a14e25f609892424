package listener;

import android.content.DialogInterface;

import com.samsung.android.app.calendar.activity.PermissionNoticeDialogActivity;

/** The OK button of a dialog screen; 4 (permission notice dialog) closes the notice as read. */
public final class OkClickListener implements DialogInterface.OnClickListener {
    private final Object owner;
    private final int type;

    public OkClickListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (type != 4) {
            throw new IllegalArgumentException("type " + type);
        }
        ((PermissionNoticeDialogActivity) owner).onFinished(true);
    }
}
