/*
 * Rings one alert from the moment it is constructed. The constructor registers a call-state
 * callback that runs on the main thread, then starts the sound and vibration. A daemon timer fires
 * once after ALERT_DURATION_MS and sends the time-over action through AlertBroadcaster. stopAlert
 * silences sound and vibration but leaves the timer running, so the time-over broadcast is still
 * sent after a call or a manual stop.
 */
package ax;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import java.util.Timer;
import java.util.TimerTask;

import qs.Logger;

/**
 * Rings one alert: plays the alarm sound and vibrates from the moment it is made, stops when a
 * call comes in, and reports "time over" once the alert has rung for {@link #ALERT_DURATION_MS}.
 */
public class AlertController {
    public static final long ALERT_DURATION_MS = 60_000L;
    private static final String TAG = "AlertController";

    public final Context context;
    public Timer alertTimer;
    public final TelephonyCallback telephonyCallback;
    public boolean isActive;
    private Ringtone ringtone;
    private final Vibrator vibrator;

    public AlertController(Context context) {
        this.context = context;
        this.vibrator = context.getSystemService(Vibrator.class);
        this.telephonyCallback = new CallStateCallback();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // Posting through a main-looper Handler makes onCallStateChanged, and so stopAlert, run on
        // the main thread.
        telephonyManager.registerTelephonyCallback(new Handler(Looper.getMainLooper())::post, telephonyCallback);
        startAlert();
    }

    private void startAlert() {
        Logger.info(TAG, "startAlert");
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        if (ringtone != null) {
            ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            ringtone.play();
        }
        if (vibrator != null && vibrator.hasVibrator()) {
            // Waveform: no delay, 500 ms on, 500 ms off, and repeat index 0 loops it until cancel.
            vibrator.vibrate(android.os.VibrationEffect.createWaveform(new long[] {0, 500, 500}, 0));
        }
        isActive = true;
        // Because the timer is a daemon, it never keeps the process alive on its own.
        alertTimer = new Timer("AlertTimer", true);
        alertTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer's thread, not the main thread.
                AlertBroadcaster.send(context, "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_TIME_OVER");
            }
        }, ALERT_DURATION_MS);
    }

    /** Silences the sound and vibration; the alert itself stays up. */
    public void stopAlert() {
        Logger.info(TAG, "stopAlert");
        if (ringtone != null) {
            ringtone.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Only the reference is dropped. A stopAlert called after this can no longer stop the
     * ringtone.
     */
    public void releaseResources() {
        ringtone = null;
    }

    private final class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            // Both ringing and off-hook silence the alert; a return to idle does not restart it.
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                stopAlert();
            }
        }
    }
}
