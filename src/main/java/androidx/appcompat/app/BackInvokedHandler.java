package androidx.appcompat.app;

import android.app.Activity;
import android.window.OnBackInvokedCallback;

/** Back gestures of a screen (predictive back); 4 is the reminder screen, 5 the reminder list and 10 the ringtone picker, which handle Back themselves. */
public final class BackInvokedHandler implements OnBackInvokedCallback {
    private final Activity activity;
    private final int type;

    public BackInvokedHandler(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onBackInvoked() {
        if (type != 4 && type != 5 && type != 10) {
            throw new IllegalArgumentException("type " + type);
        }
        activity.onBackPressed();
    }
}
