package com.android.calendar.common.contract;

import android.graphics.Color;
import android.net.Uri;

/** What the app reads from the social-network app's provider. */
public final class SnsContract {
    public static final String AUTHORITY = "com.sec.android.app.sns3.sp.facebook";

    private SnsContract() {
    }

    /** The events of the signed-in Facebook account (birthdays have event id 0). */
    public static final class FacebookEvents {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/events");
        /** The colour of the app's "Facebook" calendar. */
        public static final int CALENDAR_COLOR = Color.rgb(0x3B, 0x59, 0x98);

        private FacebookEvents() {
        }
    }
}
