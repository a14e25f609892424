// Stand-in for the voice-assistant SDK's answer callback (maker-only SDK).
package com.samsung.android.sdk.bixby2.action;

public abstract class ResponseCallback {
    /** The handler's answer, e.g. a JSON result. */
    public abstract void onComplete(String result);
}
