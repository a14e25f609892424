package com.android.calendar.settings.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The alert tone picked in the ringtone picker, on its way into the settings: a tone of the user's
 * own needs the audio-read permission first; while that is asked (request 13) the tone waits here.
 */
public final class RingtoneSettingsHelper {
    static final int REQUEST_AUDIO_PERMISSION = 13;
    private static RingtoneSettingsHelper instance;

    private Uri pendingRingtone;

    private RingtoneSettingsHelper() {
    }

    public static synchronized RingtoneSettingsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RingtoneSettingsHelper();
        }
        return instance;
    }

    /** The screen that picks tones is gone: a tone still waiting for its permission is dropped. */
    public static synchronized void release(Context context) {
        instance = null;
    }

    /**
     * True when the picked tone can be stored now; false when the audio-read permission is asked
     * for first (the tone is kept for takePendingRingtone).
     */
    public boolean applyRingtone(Activity activity, Uri ringtone) {
        if (ringtone != null && AlertSettingsHelper.isCustomRingtone(ringtone.toString())
                && activity.checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            pendingRingtone = ringtone;
            activity.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO}, REQUEST_AUDIO_PERMISSION);
            return false;
        }
        pendingRingtone = null;
        return true;
    }

    /** The tone that waited for the permission, once; null when none waits. */
    public Uri takePendingRingtone() {
        Uri ringtone = pendingRingtone;
        pendingRingtone = null;
        return ringtone;
    }
}
