/*
 * Contract implemented by every sync-message handler that the factory returns.
 */
package com.samsung.android.app.calendar.sync.handler;

import android.content.Context;

public interface MessageHandler {
    void handleMessage(Context context, String data);
}
