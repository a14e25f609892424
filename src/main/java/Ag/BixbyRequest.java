package Ag;

import android.content.Intent;
import android.os.Bundle;

/**
 * A voice-assistant request that reaches the app as a broadcast (the smart-home hub's): the name of
 * the app's voice action ("action" extra, e.g. FindEvents) and its parameters (the other extras,
 * as text).
 */
public final class BixbyRequest {
    public static final String EXTRA_ACTION = "action";

    public final String actionName;
    public final Bundle params;

    public BixbyRequest(String actionName, Bundle params) {
        this.actionName = actionName;
        this.params = params;
    }

    public static BixbyRequest fromIntent(Intent intent) {
        Bundle params = new Bundle();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!EXTRA_ACTION.equals(key) && extras.get(key) != null) {
                    params.putString(key, String.valueOf(extras.get(key)));
                }
            }
        }
        return new BixbyRequest(intent.getStringExtra(EXTRA_ACTION), params);
    }

    @Override
    public String toString() {
        return actionName + " " + params;
    }
}
