package com.samsung.android.sdk.stkit.api.controls;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.stkit.command.ControlMeta;

import java.util.Objects;

/**
 * Represents control commands for Television.
 */
@ControlMeta(dataType = ControlMeta.DataType.CUSTOM, deviceType = ControlMeta.DeviceType.Television)
public class TelevisionControl extends SpeakerControl {
    /**
     * Construction goes only through makeNew, which rejects a null deviceId.
     */
    private TelevisionControl(String deviceId, boolean useLegacyLabel) {
        super(deviceId, useLegacyLabel);
    }

    /**
     * Makes a new instance of {@link TelevisionControl} with a device ID.
     *
     * @param deviceId The target device ID
     * @return A new instance of {@link TelevisionControl}
     */
    public static TelevisionControl makeNew(@NonNull String deviceId) {
        // Unlike the other device controls, which pass false, this default uses the legacy label
        // (true).
        return makeNew(deviceId, true);
    }

    /**
     * Makes a new instance of {@link TelevisionControl} with a device ID.
     *
     * @param deviceId The target device ID
     * @return A new instance of {@link TelevisionControl}
     */
    public static TelevisionControl makeNew(@NonNull String deviceId, boolean useLegacyLabel) {
        return new TelevisionControl(Objects.requireNonNull(deviceId), useLegacyLabel);
    }

    /**
     * Set tv channel to specific channel number.
     *
     * @param channel A channel ranging from 1 to 999
     * @return {@link TelevisionControl} subclass for specific mode
     */
    public TelevisionControl setTvChannel(int channel) {
        // The channel is clamped to 1..999 before sending, e.g. 0 becomes "1" and 1200 becomes
        // "999".
        addControlCommandAndArgument("TvChannel",
                "SetTvChannel",
                "Channel",
                String.valueOf(Math.min(999, Math.max(1, channel))));
        return this;
    }

    // -----------------------------------------------------------------------
    // Override APIs for applying fallthrough
    // -----------------------------------------------------------------------

    /**
     * Set television to mute.
     *
     * @return {@link TelevisionControl} subclass for specific mode
     */
    @Override
    public TelevisionControl mute() {
        // These overrides only narrow the return type so chained calls keep TelevisionControl
        // methods such as setTvChannel. Each cast relies on the superclass returning this
        // instance.
        return (TelevisionControl) super.mute();
    }

    /**
     * Set television to pause audio.
     *
     * @return {@link TelevisionControl} subclass for specific mode
     */
    @Override
    public TelevisionControl pauseMediaPlayback() {
        return (TelevisionControl) super.pauseMediaPlayback();
    }

    /**
     * Set television to play audio.
     *
     * @return {@link TelevisionControl} subclass for specific mode
     */
    @Override
    public TelevisionControl playMediaPlayback() {
        return (TelevisionControl) super.playMediaPlayback();
    }

    /**
     * Set television to specific volume.
     *
     * @param volume A volume ranging from 0 to 100
     * @return {@link TelevisionControl} subclass for specific mode
     */
    @Override
    public TelevisionControl setVolume(int volume) {
        return (TelevisionControl) super.setVolume(volume);
    }

    /**
     * Set television to stop audio.
     *
     * @return {@link TelevisionControl} subclass for specific mode
     */
    @Override
    public TelevisionControl stopMediaPlayback() {
        return (TelevisionControl) super.stopMediaPlayback();
    }

    /**
     * Set television to have the sound back.
     *
     * @return {@link TelevisionControl} subclass for specific mode
     */
    @Override
    public TelevisionControl unmute() {
        return (TelevisionControl) super.unmute();
    }
}
