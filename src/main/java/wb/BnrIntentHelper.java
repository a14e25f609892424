package wb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/** Reads the document URIs a backup or restore request may carry instead of a plain folder. */
public final class BnrIntentHelper {
    private BnrIntentHelper() {
    }

    public static ArrayList getList(Context context, Intent intent) {
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra("SAVE_URIS", Uri.class);
        return uris != null ? uris : new ArrayList<Uri>();
    }
}
