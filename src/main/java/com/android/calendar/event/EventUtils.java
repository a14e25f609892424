package com.android.calendar.event;

import android.content.Context;

import com.android.calendar.common.utils.ToastUtils;
import com.samsung.android.calendar.R;

/** The old event screens' error notices, by code: 13 a search has no further page. */
public final class EventUtils {
    public static final int ERROR_NO_MORE_RESULTS = 13;

    private EventUtils() {
    }

    public static void showError(Context context, int code) {
        ToastUtils.show(context, code == ERROR_NO_MORE_RESULTS ? R.string.map_no_more_result : R.string.map_search_error);
    }
}
