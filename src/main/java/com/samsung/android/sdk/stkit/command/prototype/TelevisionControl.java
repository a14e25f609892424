package com.samsung.android.sdk.stkit.command.prototype;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.samsung.android.sdk.stkit.command.ControlMeta;

import java.util.Objects;

/**
 * Represents local control command of TELEVISION type device.
 */
@ControlMeta(dataType = ControlMeta.DataType.CUSTOM, deviceType = ControlMeta.DeviceType.Television)
public class TelevisionControl extends CustomControl {
    /**
     * mute, unmute and setVolume share this constant, so removal targets the same capability that
     * setVolume adds.
     */
    private static final String AUDIO_VOLUME = "AudioVolume";

    /**
     * Creates {@link TelevisionControl} instance which contains 'Switch on' command data for {@code deviceId}.<br>
     * Other methods of this class help to add specific control commands.
     * @param deviceId Target device ID to control.
     * @return {@link TelevisionControl} instance
     */
    public static TelevisionControl makeNew(@NonNull String deviceId){
        Objects.requireNonNull(deviceId);
        // This form always starts with Switch/On.
        return new TelevisionControl(deviceId, true/*turn on*/);
    }

    /**
     * Creates {@link TelevisionControl} instance for {@code deviceId}.<br>
     * Other methods of this class help to add specific control commands.
     * @param deviceId Target device ID to control.
     * @param isAddMainAction Whether add default control command "Switch/On"
     * @return {@link TelevisionControl} instance
     */
    public static TelevisionControl makeNew(@NonNull String deviceId, boolean isAddMainAction){
        Objects.requireNonNull(deviceId);
        // With false the control starts empty; if no command is added, an empty capabilities list
        // is sent.
        return new TelevisionControl(deviceId, isAddMainAction);
    }

    /**
     * Private constructor; instances are created by {@link #makeNew(String, boolean)} only.
     * @param deviceId Device ID
     */
    private TelevisionControl(@NonNull String deviceId, boolean isAddMainAction) {
        super(deviceId, isAddMainAction);
    }

    /**
     * Adds control commands to un-mute TV.
     * @return This instance for call chain
     */
    public TelevisionControl unmute(){
        removeControlCommand(AUDIO_VOLUME); // Drops any pending volume command
        // Exclusive, so of mute and unmute the last call wins.
        addControlCommand("AudioMute", "Unmute", true);
        return this;
    }

    /**
     * Adds control commands to mute TV.
     * @return This instance for call chain
     */
    public TelevisionControl mute() {
        removeControlCommand(AUDIO_VOLUME); // Drops any pending volume command
        addControlCommand("AudioMute", "Mute", true);
        return this;
    }

    /**
     * Adds control command to set TV channel.
     * @param channel Channel number from 1 to 999
     * @return This instance for call chain
     */
    public TelevisionControl setTvChannel(@IntRange(from = 1, to = 999) int channel){
        // Clamped here because @IntRange is only checked by lint: 0 becomes "1" and 1200 becomes
        // "999".
        if(channel < 1){
            channel = 1;
        }
        if(channel > 999){
            channel = 999;
        }
        addControlCommandAndArgument("TvChannel", "SetTvChannel", "Channel", String.valueOf(channel));
        return this;
    }

    /**
     * Adds control command to set TV volume.<br>
     * @param volume 0 ~ 100
     * @return This instance for call chain
     */
    public TelevisionControl setVolume(@IntRange(from = 0, to = 100) int volume){
        // Clamps to 0..100, e.g. -5 becomes "0" and 150 becomes "100".
        if(volume < 0){
            volume = 0;
        }
        if(volume > 100){
            volume = 100;
        }
        // A volume set after mute or unmute stays beside it; one set before is removed by those
        // calls.
        addControlCommandAndArgument(
                AUDIO_VOLUME,
                "SetVolume",
                "Volume",
                String.valueOf(volume));
        return this;
    }
}
