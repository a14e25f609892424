package listener;

import android.content.DialogInterface;

import com.samsung.android.app.calendar.activity.PermissionNoticeDialogActivity;

/** A dialog screen's dialog cancelled (back, a touch outside); 2 (permission notice dialog) closes the screen. */
public final class CancelListener implements DialogInterface.OnCancelListener {
    private final Object owner;
    private final int type;

    public CancelListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (type != 2) {
            throw new IllegalArgumentException("type " + type);
        }
        ((PermissionNoticeDialogActivity) owner).onFinished(false);
    }
}
