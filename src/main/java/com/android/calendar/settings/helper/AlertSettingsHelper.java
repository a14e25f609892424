package com.android.calendar.settings.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

/** The alert tone setting of the old settings screens: the default tone and tone look-ups. */
public final class AlertSettingsHelper {
    private AlertSettingsHelper() {
    }

    /** The device's notification sound, the tone an alert plays unless another is chosen. */
    public static String getDefaultRingtone() {
        return Settings.System.DEFAULT_NOTIFICATION_URI.toString();
    }

    /** The internal audio rows (id first) whose title is the given one; null without a media provider. */
    public static Cursor queryRingtone(Context context, String title) {
        return context.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE},
                MediaStore.Audio.Media.TITLE + "=?", new String[]{String.valueOf(title)}, null);
    }

    /** The tone a stored value names: "default" or nothing is the device's notification sound. */
    public static Uri getRingtoneUri(Context context, String ringtone) {
        if (TextUtils.isEmpty(ringtone) || "default".equalsIgnoreCase(ringtone)) {
            return Uri.parse(getDefaultRingtone());
        }
        return Uri.parse(ringtone);
    }

    /** A tone of the user's own (a file or media item), not the device's default sound or silence. */
    public static boolean isCustomRingtone(String ringtone) {
        return !TextUtils.isEmpty(ringtone) && !"default".equalsIgnoreCase(ringtone)
                && !ringtone.startsWith("content://settings/system/");
    }

    /** Whether the tone the URI names can be found: its media row exists. */
    public static boolean isValidRingtone(String ringtone, Context context) {
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(ringtone), null, null, null, null)) {
            return cursor != null && cursor.moveToFirst();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * A custom tone that can no longer be read (its permission was refused) is switched off: alerts
     * play the default sound again. Switched on, the tone stays as it is.
     */
    public static void updateRingtoneState(Context context, boolean enabled) {
        if (!enabled) {
            com.android.calendar.AppConfig.putString(context, "preferences_alerts_ringtone", "default");
        }
    }
}
