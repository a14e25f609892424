package com.android.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.LogUtil;

import java.io.File;

/**
 * Drops the stored starting-window screenshot (the image ScreenshotView shows while the main
 * screen starts), so that a picture of the old screen is not shown after a change. Disabled until
 * PackageUtils.enableScreenshotReceiver turns it on.
 */
public class ScreenshotChangeReceiver extends BroadcastReceiver {
    public static final String IMAGE_NAME = "CustomStartingWindowImage.jpg";

    @Override
    public void onReceive(Context context, Intent intent) {
        File image = new File(context.getDataDir(), IMAGE_NAME);
        if (image.exists() && !image.delete()) {
            LogUtil.error("Calendar$ScreenshotChangeReceiver", "cannot delete " + image);
        }
    }
}
