/*
 * When a theme is applied, picks an alert ringtone from the media store and saves its URI as the
 * alert ringtone. With a theme active it looks up the default ringtone name from resources;
 * otherwise it looks up the title of the currently stored ringtone. A matching row's id builds an
 * internal audio URI. If nothing matches, the stored value is resolved through
 * AlertSettingsHelper, and if there is no cursor at all a fixed internal media URI is kept.
 */
package com.android.calendar.settings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.calendar.AppConfig;
import themes.ThemeUtils;
import com.android.calendar.settings.helper.AlertSettingsHelper;
import com.samsung.android.calendar.R;

public class ThemeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.samsung.android.theme.themecenter.THEME_APPLY".equals(intent.getAction())) {
            Cursor cursor;
            String defaultToneName = AlertSettingsHelper.getDefaultRingtone();
            if (ThemeUtils.isThemeApplied(context)) {
                cursor = AlertSettingsHelper.queryRingtone(context, context.getString(R.string.preferences_default_ringtone));
            } else {
                String ringTonePref = AppConfig.getString(context, "preferences_alerts_ringtone", defaultToneName);
                // getRingtone may return null, and then the raw preference string is used as the
                // search name.
                Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(ringTonePref));
                cursor = AlertSettingsHelper.queryRingtone(context, ringtone != null ? ringtone.getTitle(context) : ringTonePref);
            }
            Uri defaultToneUri;
            // This URI is used only when queryRingtone returns a null cursor.
            defaultToneUri = Uri.parse("content://media/internal/audio/media/30");
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    // With two or more matches the second row is taken; for example, three rows
                    // yield the id from row two.
                    if (cursor.getCount() > 1) {
                        cursor.moveToNext();
                    }
                    // Column 0 is read as the media id; for example, id 42 gives an internal audio
                    // URI ending in /42.
                    defaultToneUri = Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/" + cursor.getLong(0));
                } else {
                    defaultToneUri = AlertSettingsHelper.getRingtoneUri(
                            context,
                            AppConfig.getString(context,
                                    "preferences_alerts_ringtone",
                                    "default"));
                }
                // The cursor is closed on both branches before the value is written.
                cursor.close();
            }
            // The preference is overwritten on every theme-apply broadcast, even when the chosen
            // URI has not changed.
            AppConfig.putString(context,
                    "preferences_alerts_ringtone",
                    defaultToneUri.toString());
        }
    }

}
