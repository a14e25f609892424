/*
 * Stores a marketing-information agreement flag that arrives by broadcast. When an intent carries
 * this receiver's own action, its boolean extra is written to a private preferences file; a null
 * intent or context is logged and dropped, and intents with any other action write nothing.
 */
package com.samsung.android.app.calendar.model.settings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.samsung.android.libcalendar.platform.log.AppLog;

public class MarketingInformationReceiver extends BroadcastReceiver {

    private static final String TAG = "MarketingInformationReceiver";

    private static final String ACTION_MSG_MARKETING_INFO_AGREEMENT =
            "com.samsung.android.app.calendar.model.settings.receiver.MarketingInformationReceiver";
    private static final String MSG_MARKETING_INFO_AGREEMENT_STATE = "MarketingInformationAgreementState";
    private static final String MARKETING_INFO_DATA = "MarketingInformationData";
    private static final String MARKETING_INFO_DATA_STATE = "MarketingInformationDataState";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            AppLog.log(TAG, "Received intent is null");
            return;
        }

        if (context == null) {
            AppLog.log(TAG, "Context is null");
            return;
        }

        // Only this receiver's own action is handled; any other action is ignored without logging.
        if (ACTION_MSG_MARKETING_INFO_AGREEMENT.equals(intent.getAction())) {
            // A missing extra reads as false, so such a broadcast records non-agreement.
            Boolean isAgree = intent.getBooleanExtra(MSG_MARKETING_INFO_AGREEMENT_STATE, false);
            AppLog.log(TAG, "isAgree= " + isAgree);
            SharedPreferences.Editor prefEditor = context
                    .getSharedPreferences(MARKETING_INFO_DATA, Context.MODE_PRIVATE).edit();
            prefEditor.putBoolean(MARKETING_INFO_DATA_STATE, isAgree);
            // commit writes synchronously, so the value is stored before onReceive returns.
            prefEditor.commit();
        }
    }
}
