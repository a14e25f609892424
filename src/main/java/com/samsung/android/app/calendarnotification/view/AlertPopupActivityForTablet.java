/*
 * Tablet variant of the alert popup; it runs the parent's full onCreate, then logs one line under
 * its own tag, and inherits everything else.
 */
package com.samsung.android.app.calendarnotification.view;

import android.os.Bundle;

import debug.DebugLogger;

import qs.Logger;

public class AlertPopupActivityForTablet extends AlertPopupActivity {
    public static final String tabletLogTag = Logger.makeTag("AlertPopupActivityForTablet");

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DebugLogger.logAppend(new StringBuilder(), tabletLogTag, "onCreate() executed", "ExampleCalendarNoti");
    }
}
