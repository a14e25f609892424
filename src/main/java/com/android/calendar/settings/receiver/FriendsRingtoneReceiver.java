/*
 * Swaps the alert ringtone for a cover accessory. When the cover-on broadcast brings a sound URI,
 * the current ringtone is saved to a backup key and replaced. When the cover is off, the backup is
 * restored through AlertSettingsHelper.getRingtoneUri. Broadcasts with any other action are
 * ignored.
 */
package com.android.calendar.settings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.calendar.AppConfig;
import com.android.calendar.settings.helper.AlertSettingsHelper;

public class FriendsRingtoneReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "friends.intent.action.CALENDAR_ALERT_TONE".equals(intent.getAction())) {
            boolean isCoverMode = intent.getBooleanExtra("cover_on", false);
            if (isCoverMode) {
                String ringToneUri = intent.getStringExtra("sound");
                // Without a sound extra nothing changes, so the existing backup is not
                // overwritten.
                if (ringToneUri != null) {
                    String backupRingTone = AppConfig.getString(context, "preferences_alerts_ringtone", "default");
                    AppConfig.putString(context, "preferences_alerts_ringtone_backup", backupRingTone);
                    AppConfig.putString(context, "preferences_alerts_ringtone", Uri.parse(ringToneUri).toString());
                }
            } else {
                // If no backup was ever stored, "default" is resolved instead.
                String restoreRingTone = AppConfig.getString(context, "preferences_alerts_ringtone_backup", "default");
                AppConfig.putString(context, "preferences_alerts_ringtone", AlertSettingsHelper.getRingtoneUri(context, restoreRingTone).toString());
            }
        }
    }
}
