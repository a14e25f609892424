/*
 * A ringtone picker list that previews the chosen sound on the alarm stream. Selecting an item
 * updates the adapter's highlighted row, stops any preview, requests audio focus and persists the
 * selected URI. A granted focus request saves the current alarm volume and schedules this object's
 * run() 300 ms later on MAIN_HANDLER, which plays the ringtone at ringtoneVolume. stopPlayback
 * cancels that pending run and either fades the sound out or stops it and restores the saved
 * volume.
 */
package com.samsung.android.app.calendar.commonnotificationtype.view.ringtonepicker;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;

import playback.PlaybackTask;

import ringtoneadapter.RingtonePickerAdapter;

import listview.PickerListViewBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import util.AppTrace;
import util.DeviceStateUtils;

import qs.Logger;

import notificationtypeutil.NotificationTypeUtils;

import applog.AppLog;

public class RingtonePickerListView extends PickerListViewBase implements Runnable {

    /**
     * Static, so it is shared by all instances; removeCallbacks(this) still clears only this
     * instance's pending run.
     */
    public static final Handler MAIN_HANDLER = new Handler();

    public AudioFocusRequest audioFocusRequest;
    public AudioManager audioManager;
    public int ringtoneVolume;
    public Ringtone ringtone;
    public int previousStreamVolume;
    /**
     * Stays -1 until a focus request is granted; run() plays nothing while it is -1.
     */
    public int savedRingtone = -1;
    public RingtoneManager ringtoneManager;
    public final Handler uiHandler = new Handler();
    public RingtonePickerAdapter adapter;
    public int pendingPosition = -1;
    public final PlaybackTask playbackTask = new PlaybackTask(this, 1);

    public RingtonePickerListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * position is a child index among the views currently laid out, so off-screen positions return
     * null and are skipped.
     */
    public static void requestAccessibilityFocus(RingtonePickerListView listView, boolean shouldFocus, int position) {
        if (shouldFocus && listView.getChildAt(position) != null) {
            com.samsung.android.app.calendar.commonlocationpicker.location.widget.SearchViewMembersKt.semRequestAccessibilityFocus(listView.getChildAt(position));
        }
    }

    /**
     * Static entry point that reaches the private setSelectedItem.
     */
    public static void selectItemAt(RingtonePickerListView ringtonePickerListView, int position) {
        ringtonePickerListView.setSelectedItem(position);
    }

    private void setSelectedItem(int position) {
        AppLog.log(position, "setSelectedItem : ", "RingtonePickerListView");
        int previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // Re-notifies the old row only when it was valid and differs, e.g. moving from 3 to 5
        // refreshes rows 3 and 5, while reselecting 5 refreshes 5 once.
        if (previousPosition >= 0 && previousPosition != position) {
            adapter.notifyItemChanged(previousPosition);
        }
        adapter.notifyItemChanged(position);
        if (isPlaying()) {
            // Stops without fading, so resetStreamVolume restores the alarm volume before the new
            // focus request saves it again.
            stopPlayback(false);
        }
        requestAudioFocus2();
        Context context = getContext();
        boolean isTalkBackOn = AppTrace.isTalkBackOn(getContext());
        NotificationTypeUtils.persistSelection(context, getSelectedRingtoneUri(), isTalkBackOn);
    }

    public final boolean isPlaying() {
        Ringtone ringtone = this.ringtone;
        return ringtone != null && ringtone.isPlaying();
    }

    public final void requestAudioFocus2() {
        Context context = getContext();
        // No preview is started during a call, and a preview already playing is left alone.
        if (DeviceStateUtils.isInCall(context) || DeviceStateUtils.isInVoiceCall(context)) {
            return;
        }
        if (isPlaying()) {
            return;
        }
        Logger.d("RingtonePickerListView", "requestAudioFocus()");
        if (this.audioManager == null) {
            Logger.e("RingtonePickerListView", "requestAudioFocus is failed, mAudioManager is null");
        } else {
            // requestAudioFocus returns 0 for AUDIOFOCUS_REQUEST_FAILED; any other result (granted
            // or delayed) schedules playback.
            if (audioManager.requestAudioFocus(audioFocusRequest) != 0) {
                // The current alarm stream volume is saved before run() changes it, so
                // resetStreamVolume can restore it.
                previousStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                savedRingtone = getSavedRingtone();
                Handler handler = MAIN_HANDLER;
                // Removing first keeps at most one pending run, so quick repeated selections
                // restart the 300 ms delay.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 300L);
                return;
            }
            Logger.w("RingtonePickerListView", "requestAudioFocus is failed");
        }
        Logger.e("RingtonePickerListView", "fail to request Audio Focus");
    }

    public final void stopPlayback(boolean fadeOut) {
        Logger.d("RingtonePickerListView", "stopAnyPlayingRingtone");
        MAIN_HANDLER.removeCallbacks(this);
        Ringtone ringtone1 = ringtone;
        if (ringtone1 != null && ringtone1.isPlaying()) {
            if (fadeOut) {
                
                Ringtone ringtone = this.ringtone;

                Uri defaultNotificationUri = NotificationTypeUtils.DEFAULT_URI;

                // fadeoutRingtone is not public API, so it is called through reflection
                try {
                    Class<?>[] parameterTypes = {Integer.TYPE};
                    Method method = Ringtone.class.getMethod("fadeoutRingtone", parameterTypes);
                    method.setAccessible(true);
                    method.invoke(ringtone, 300);
                } catch (NullPointerException e) {
                    Logger.d("NotificationTypeUtils", "NullPointerException");
                } catch (NoSuchMethodException e) {
                    Logger.d("NotificationTypeUtils", "NoSuchMethodException");
                } catch (IllegalAccessException e) {
                    Logger.d("NotificationTypeUtils", "IllegalAccessException");
                } catch (IllegalArgumentException e) {
                    Logger.d("NotificationTypeUtils", "IllegalArgumentException");
                } catch (InvocationTargetException e) {
                    Logger.d("NotificationTypeUtils", "InvocationTargetException");
                }

                // After the 300 ms fade is requested, a DelayedTask is posted 500 ms later on a
                // new Handler; this branch returns without calling resetStreamVolume directly.
                new Handler().postDelayed(new com.samsung.android.sdk.pen.engine.writingview.DelayedTask(this, 26), 500L);
                return;
            }
            resetStreamVolume();
        }
    }

    public final void resetStreamVolume() {
        // Needs ringtone to be non-null; it is only reached after stopPlayback has confirmed a
        // playing ringtone.
        ringtone.stop();
        if (audioManager == null) {
            Logger.w("RingtonePickerListView", "resetStreamVolume | mAudioManager == null");
            return;
        }
        // Restores the alarm volume saved when focus was granted; flag 0 shows no volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, previousStreamVolume, 0);
        Logger.d("RingtonePickerListView", "resetStreamVolume | mPrevStreamVolume = " + previousStreamVolume);
    }

    public int getSavedRingtone() {
        return adapter.getSelectedRingtoneIndex();
    }

    public Uri getSelectedRingtoneUri() {
        return ringtoneManager.getRingtoneUri(adapter.getSelectedRingtoneIndex());
    }

    @Override
    public final void run() {
        // The ringtone is taken from the adapter's selection at run time, not at the moment focus
        // was requested.
        ringtone = ringtoneManager.getRingtone(adapter.getSelectedRingtoneIndex());

        if (ringtone != null && savedRingtone != -1) {
            Logger.d("RingtonePickerListView", "mRingtone Play!!! " + savedRingtone);
            // Copies the ringtone's attributes but forces the legacy alarm stream with no flags,
            // so the volume set on the next line is the one heard.
            ringtone.setAudioAttributes(new AudioAttributes.Builder(ringtone.getAudioAttributes()).setLegacyStreamType(AudioManager.STREAM_ALARM).setFlags(0).build());
            setStreamVolume(ringtoneVolume);
            ringtone.play();
        }
    }

    public void setFooterHeight(int footerHeight) {
        RingtonePickerAdapter adapter = this.adapter;
        // Ignores non-positive or unchanged heights; otherwise it stores the height and refreshes
        // only the last adapter item.
        if (adapter != null && footerHeight > 0 && adapter.footerHeight != footerHeight) {
            adapter.footerHeight = footerHeight;
            adapter.notifyItemChanged((adapter.getItemCount() - 1));
        }
    }

    public void setRingtoneVolume(int ringtoneVolume) {
        // Only stored here; it takes effect the next time run() plays a ringtone.
        this.ringtoneVolume = ringtoneVolume;
    }

    public void setStreamVolume(int volumeLevel) {
        AudioManager audioManager = this.audioManager;
        if (audioManager == null) {
            Logger.e("RingtonePickerListView", "setStreamVolume is failed, mAudioManager is null");
            return;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volumeLevel, 0);
    }
}
