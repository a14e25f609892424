/*
 * Registers the provider through the support FileProvider, but a NullPointerException thrown while
 * attaching is logged and swallowed instead of propagating.
 */
package com.android.calendar.common.utils;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.support.v4.content.FileProvider;
import android.util.Log;

public class CalendarFileProvider extends FileProvider {
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        try {
            super.attachInfo(context, info);
        } catch (NullPointerException e) {
            Log.e("CalendarFileProvider", "FileProvider exception", e);
        }
    }
}
