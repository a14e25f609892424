// Stands in for the maker's framework addition KeyguardManager.semSetPendingIntentAfterUnlock(PendingIntent, Intent)
// (starts the PendingIntent once the user unlocks the device, e.g. a cover-screen widget opening the app);
// the stock KeyguardManager has no such method, so callers reach it here.
package com.samsung.android.app.keyguard;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

/** Sends the PendingIntent at once when the device is not locked; while it is locked the intent is kept for the unlock. */
public final class SemKeyguard {
    private static PendingIntent afterUnlock;

    private SemKeyguard() {
    }

    public static void semSetPendingIntentAfterUnlock(KeyguardManager keyguardManager, PendingIntent intent, Intent options) {
        if (keyguardManager.isKeyguardLocked()) {
            afterUnlock = intent;
            return;
        }
        afterUnlock = null;
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            Log.w("SemKeyguard", "pending intent cancelled", e);
        }
    }

    /** The PendingIntent waiting for the unlock, if any. */
    public static PendingIntent getPendingIntentAfterUnlock() {
        return afterUnlock;
    }
}
