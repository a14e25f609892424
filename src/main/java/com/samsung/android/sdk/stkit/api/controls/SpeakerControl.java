package com.samsung.android.sdk.stkit.api.controls;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.stkit.command.ControlMeta;
import com.samsung.android.sdk.stkit.command.CustomControl;

import java.util.Objects;

/**
 * Represents control commands for Speakers.
 */
@ControlMeta(dataType = ControlMeta.DataType.CUSTOM, deviceType = ControlMeta.DeviceType.Speaker)
public class SpeakerControl extends CustomControl {
    /**
     * These names are shared by the add and remove calls, so both must use the same constant.
     */
    private static final String AUDIO_VOLUME = "AudioVolume";
    private static final String AUDIO_MUTE = "AudioMute";
    private static final String MEDIA_PLAYBACK = "MediaPlayback";

    public SpeakerControl(String deviceId, boolean useLegacyLabel) {
        super(deviceId, useLegacyLabel);
    }

    /**
     * Makes a new instance of {@link SpeakerControl} with a device ID.
     *
     * @param deviceId The target device ID
     * @return A new instance of {@link SpeakerControl}
     */
    public static SpeakerControl makeNew(@NonNull String deviceId) {
        return new SpeakerControl(Objects.requireNonNull(deviceId), false);
    }

    /**
     * Set volume level to specific percentage.
     *
     * @param volume A volume ranging from 0 to 100
     * @return {@link SpeakerControl} subclass for specific mode
     */
    public SpeakerControl setVolume(int volume) {
        // The volume is clamped to 0..100 before sending, e.g. 150 becomes "100" and -5 becomes
        // "0".
        addControlCommandAndArgument(AUDIO_VOLUME,
                "SetVolume",
                "Volume",
                String.valueOf(Math.min(100, Math.max(0, volume))));
        return this;
    }

    /**
     * Mute speaker
     *
     * @return {@link SpeakerControl} subclass for specific mode
     */
    public SpeakerControl mute() {
        // Any pending volume is dropped so a mute is not sent together with a volume setting.
        // Calling setVolume after mute keeps both commands.
        removeControlCommand(AUDIO_VOLUME);
        addControlCommand(AUDIO_MUTE, "Mute", true);
        return this;
    }

    /**
     * Unmute speaker
     *
     * @return {@link SpeakerControl} subclass for specific mode
     */
    public SpeakerControl unmute() {
        // Any pending volume is dropped here too, so unmute restores the sound without a new level
        // unless setVolume is called afterwards.
        removeControlCommand(AUDIO_VOLUME);
        addControlCommand(AUDIO_MUTE, "Unmute", true);
        return this;
    }

    /**
     * Play Media Playback on Speaker
     *
     * @return {@link SpeakerControl} subclass for specific mode
     */
    public SpeakerControl playMediaPlayback() {
        controlMediaPlayback(MediaControlMode.Play);
        return this;
    }

    /**
     * Pause Media Playback on Speaker
     *
     * @return {@link SpeakerControl} subclass for specific mode
     */
    public SpeakerControl pauseMediaPlayback() {
        controlMediaPlayback(MediaControlMode.Pause);
        return this;
    }

    /**
     * Stop Media Playback on Speaker
     *
     * @return {@link SpeakerControl} subclass for specific mode
     */
    public SpeakerControl stopMediaPlayback() {
        controlMediaPlayback(MediaControlMode.Stop);
        return this;
    }

    /**
     * The previous playback command is removed first, so only the latest of play, pause or stop is
     * sent. The mode name goes out as is, e.g. "Pause".
     */
    private void controlMediaPlayback(MediaControlMode mode) {
        removeControlCommand(MEDIA_PLAYBACK);
        addControlCommand(MEDIA_PLAYBACK, mode.name(), true);
    }

    /**
     * Mode enumeration for Media Playback
     */
    public enum MediaControlMode {
        /**
         * The constant names are sent verbatim, so renaming one changes the command.
         */
        Play, Pause, Stop
    }
}
