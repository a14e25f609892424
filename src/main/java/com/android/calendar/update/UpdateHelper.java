package com.android.calendar.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.calendar.common.log.Logger;

/** The old settings' update: the app's page in the store opens, where the newer version is installed. */
public final class UpdateHelper {
    private UpdateHelper() {
    }

    public static void startUpdate(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("UpdateHelper", "no store to open: " + e.getMessage());
        }
    }
}
