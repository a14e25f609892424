/*
 * Turns the outcome of a settings backup or restore into the broadcast intent that answers it,
 * picking the reply action from the request code and carrying the result, source and session time
 * as extras.
 */
package vt;

import android.content.Intent;

/**
 * The answer to a backup or restore broadcast: RESULT 0 on success, 1 on failure, sent back under
 * the RESPONSE action that matches the request.
 */
public final class BnrResponse {
    public final int requestCode;
    public final int result;
    public final String source;
    public final String exportSessionTime;

    public BnrResponse(int requestCode, int result, String source, String exportSessionTime) {
        this.requestCode = requestCode;
        this.result = result;
        this.source = source;
        this.exportSessionTime = exportSessionTime;
    }

    public Intent toIntent() {
        String action;
        // Only codes 0 to 3 get a reply intent; 4, 5 and any other code yield null, so callers
        // must check before sending.
        switch (requestCode) {
            case 0:
                action = "com.samsung.android.intent.action.RESPONSE_BACKUP_CALENDAR_SETTING";
                break;
            case 1:
                action = "com.samsung.android.intent.action.RESPONSE_RESTORE_CALENDAR_SETTING";
                break;
            case 2:
                action = "com.samsung.knox.securefolder.RESPONSE_BACKUP_CALENDAR_SETTINGS";
                break;
            case 3:
                action = "com.samsung.knox.securefolder.RESPONSE_RESTORE_CALENDAR_SETTINGS";
                break;
            default:
                return null;
        }
        Intent intent = new Intent(action);
        intent.putExtra("RESULT", result);
        // Any nonzero result maps to error code 1; result 3, for example, gives RESULT 3 and
        // ERR_CODE 1.
        intent.putExtra("ERR_CODE", result == 0 ? 0 : 1);
        intent.putExtra("SOURCE", source);
        intent.putExtra("EXPORT_SESSION_TIME", exportSessionTime);
        return intent;
    }
}
