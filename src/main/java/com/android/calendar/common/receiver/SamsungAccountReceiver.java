/*
 * On the sign-out action it checks for, it clears the account validation preference by storing
 * false; every other action is only logged, and nothing here sets it back to true.
 */
package com.android.calendar.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.calendar.AppConfig;
import qs.Logger;

public class SamsungAccountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("SamsungAccountReceiver", "onReceive:" + intent.getAction());
        if ("osp.signin.SAMSUNG_ACCOUNT_SIGNOUT".equals(intent.getAction())) {
            AppConfig.putBoolean(context, "preferences_samsung_account_validation", false);
        }
    }
}
