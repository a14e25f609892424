// Stand-in for the voice-assistant SDK's action handler type (maker-only SDK).
package com.samsung.android.sdk.bixby2.action;

import android.content.Context;
import android.os.Bundle;

public abstract class ActionHandler {
    /** Does the action and answers once through the callback. */
    public abstract void executeAction(Context context, String actionName, Bundle params, ResponseCallback callback);
}
