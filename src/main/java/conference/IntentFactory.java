package conference;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a meeting link in the app that handles it (the meeting app, or the browser). */
public final class IntentFactory {
    private IntentFactory() {
    }

    public static Intent createLaunchIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
