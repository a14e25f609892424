package com.samsung.android.sdk.stkit.api.controls;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.stkit.command.ControlMeta;

import java.util.Locale;
import java.util.Objects;

/**
 * Represents control commands for Robot Cleaners.
 */
@ControlMeta(dataType = ControlMeta.DataType.CUSTOM, deviceType = ControlMeta.DeviceType.RobotCleaner)
public class RobotCleanerControl extends SpeakerControl {
    /**
     * Inherits the speaker audio and playback commands and always uses useLegacyLabel false.
     */
    private RobotCleanerControl(String deviceId) {
        super(deviceId, false);
    }

    /**
     * Makes a new instance of {@link RobotCleanerControl} with a device ID.
     *
     * @param deviceId The target device ID
     * @return A new instance of {@link RobotCleanerControl}
     */
    public static RobotCleanerControl makeNew(@NonNull String deviceId) {
        Objects.requireNonNull(deviceId);

        return new RobotCleanerControl(deviceId);
    }

    /**
     * Control a robot to stop cleaning and return home.
     *
     * @return {@link RobotCleanerControl} subclass for specific mode
     */
    @Override
    public RobotCleanerControl turnOff() {
        return doCleaning(Mode.Homing);
    }

    /**
     * Control a robot to start cleaning.
     *
     * @return {@link RobotCleanerControl} subclass for specific mode
     */
    public RobotCleanerControl startCleaning() {
        return doCleaning(Mode.Cleaning);
    }

    /**
     * Control a robot to pause cleaning.
     *
     * @return {@link RobotCleanerControl} subclass for specific mode
     */
    public RobotCleanerControl pauseCleaning() {
        return doCleaning(Mode.Pause);
    }

    /**
     * Any earlier movement command is removed first, so only the last of turnOff, startCleaning or
     * pauseCleaning is sent. Locale.ENGLISH keeps lowercasing fixed, e.g. Cleaning becomes
     * "cleaning" even under a locale with different "I" casing rules.
     */
    private RobotCleanerControl doCleaning(Mode mode) {
        removeControlCommand("RobotCleanerMovement");

        addControlCommandAndArgument("RobotCleanerMovement",
                "SetRobotCleanerMovement",
                "Mode",
                mode.name().toLowerCase(Locale.ENGLISH));

        return this;
    }

    /**
     * Mode enumeration for {@link RobotCleanerControl#doCleaning(Mode)}
     */
    public enum Mode {
        /**
         * The lowercased constant names are the values sent to the device, so renaming a constant
         * changes the command.
         */
        Homing, Cleaning, Pause
    }

    // -----------------------------------------------------------------------
    // Override APIs for applying fallthrough
    // -----------------------------------------------------------------------


    /**
     * Set robot cleaner to mute. If there were volume settings before, It will be removed.
     *
     * @return {@link RobotCleanerControl} subclass for specific mode
     */
    @Override
    public RobotCleanerControl mute() {
        // These overrides only narrow the return type for chaining. Each cast relies on the
        // superclass returning this instance.
        return (RobotCleanerControl) super.mute();
    }

    /**
     * Set robot cleaner to pause audio.
     *
     * @return {@link RobotCleanerControl} subclass for specific mode
     */
    @Override
    public RobotCleanerControl pauseMediaPlayback() {
        return (RobotCleanerControl) super.pauseMediaPlayback();
    }

    /**
     * Set robot cleaner to play audio.
     *
     * @return {@link RobotCleanerControl} subclass for specific mode
     */
    @Override
    public RobotCleanerControl playMediaPlayback() {
        return (RobotCleanerControl) super.playMediaPlayback();
    }

    /**
     * Set robot cleaner to specific volume.
     *
     * @param volume A volume ranging from 0 to 100
     * @return {@link RobotCleanerControl} subclass for specific mode
     */
    @Override
    public RobotCleanerControl setVolume(int volume) {
        return (RobotCleanerControl) super.setVolume(volume);
    }

    /**
     * Set robot cleaner to stop audio.
     *
     * @return {@link RobotCleanerControl} subclass for specific mode
     */
    @Override
    public RobotCleanerControl stopMediaPlayback() {
        return (RobotCleanerControl) super.stopMediaPlayback();
    }

    /**
     * Set robot cleaner to have the sound back.
     *
     * @return {@link RobotCleanerControl} subclass for specific mode
     */
    @Override
    public RobotCleanerControl unmute() {
        return (RobotCleanerControl) super.unmute();
    }
}
