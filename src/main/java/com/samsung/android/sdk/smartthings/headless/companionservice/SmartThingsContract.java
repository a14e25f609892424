/*
 * Builds the explicit intent and flags used to bind to the companion service package, and tags the
 * intent with the caller's package name under the "from" extra so the service can tell who is
 * binding.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.content.Context;
import android.content.Intent;

import intents.IntentFactory;

final class SmartThingsContract {
    private static final String ACTION_BIND_SERVICE = "com.samsung.android.smartthings.headless.action.BIND_COMPANION_SERVICE";
    private static final String EXTRA_FROM = "from";

    private static final String SERVICE_PACKAGE_NAME = "com.samsung.android.smartthings.headless";

    private SmartThingsContract() {
        //Do nothing.
    }

    public static int getFlagsToBindService() {
        // BIND_AUTO_CREATE makes the system create the service if needed and keep it alive while
        // the binding exists.
        return Context.BIND_AUTO_CREATE;
    }

    public static Intent getIntentToBindService(Context context) {
        Intent intent = IntentFactory.createIntent(ACTION_BIND_SERVICE, SERVICE_PACKAGE_NAME);
        intent.putExtra(EXTRA_FROM, context.getPackageName());
        return intent;
    }
}
