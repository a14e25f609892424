package util;

import android.content.Context;
import android.media.AudioManager;

/** The phone's call state as the audio mode tells it. */
public final class DeviceStateUtils {

    private DeviceStateUtils() {
    }

    /** A call rings or is going on. */
    public static boolean isInCall(Context context) {
        int mode = audioMode(context);
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_RINGTONE;
    }

    /** A voice or video call of an app is going on. */
    public static boolean isInVoiceCall(Context context) {
        return audioMode(context) == AudioManager.MODE_IN_COMMUNICATION;
    }

    private static int audioMode(Context context) {
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        return audioManager == null ? AudioManager.MODE_NORMAL : audioManager.getMode();
    }
}
