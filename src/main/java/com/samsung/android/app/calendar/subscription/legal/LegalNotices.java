package com.samsung.android.app.calendar.subscription.legal;

import android.content.Context;
import android.text.Html;

import com.samsung.android.calendar.R;

/** The legal notice of subscription calendars, as styled text with its links. */
public final class LegalNotices {
    private LegalNotices() {
    }

    public static CharSequence getMessage(Context context) {
        return Html.fromHtml(context.getString(R.string.subscription_legal_notice), Html.FROM_HTML_MODE_LEGACY);
    }
}
