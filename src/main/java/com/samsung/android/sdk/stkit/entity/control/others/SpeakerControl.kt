/*
 * Builds speaker commands for mute, volume and media playback through chained calls that return
 * this object. Unlike the other controls here, the class is open and has public constructors, so
 * subclasses can extend it and choose the runMainAction flag. Mute and unmute discard a pending
 * volume change, and each playback call replaces the previous one.
 */
package com.samsung.android.sdk.stkit.entity.control.others

import com.samsung.android.sdk.stkit.entity.control.ControlMeta
import com.samsung.android.sdk.stkit.entity.control.DataType
import com.samsung.android.sdk.stkit.entity.control.DeviceControl
import com.samsung.android.sdk.stkit.entity.control.DeviceType

@ControlMeta(dataType = DataType.Device, deviceType = DeviceType.Speaker)
open class SpeakerControl : DeviceControl {

    constructor(deviceId: String) : super(deviceId)

    constructor(deviceId: String, runMainAction: Boolean) : super(deviceId, runMainAction)

    companion object {

        private const val AUDIO_MUTE = "AudioMute"
        private const val AUDIO_VOLUME = "AudioVolume"
        private const val MEDIA_PLAYBACK = "MediaPlayback"

        @JvmStatic
        fun makeNew(deviceId: String): SpeakerControl {
            return SpeakerControl(deviceId)
        }

    }

    /**
     * Each constant's name is sent as the MediaPlayback command, so renaming a constant changes
     * the command that is sent.
     */
    enum class MediaControlMode {
        Play,
        Pause,
        Stop
    }

    private fun controlMediaPlayback(mode: MediaControlMode) {
        removeControlCommand(MEDIA_PLAYBACK)
        addControlCommand(MEDIA_PLAYBACK, mode.name, true)
    }

    open fun mute(): SpeakerControl {
        // Drops a pending volume change so that muting is not combined with it.
        removeControlCommand(AUDIO_VOLUME)
        addControlCommand(AUDIO_MUTE, "Mute", true)
        return this
    }

    open fun pauseMediaPlayback(): SpeakerControl {
        controlMediaPlayback(MediaControlMode.Pause)
        return this
    }

    open fun playMediaPlayback(): SpeakerControl {
        controlMediaPlayback(MediaControlMode.Play)
        return this
    }

    open fun setVolume(volume: Int): SpeakerControl {
        // Clamps to 0..100, so -5 becomes 0 and 150 becomes 100. Any pending mute command is left
        // in place.
        val range = minOf(maxOf(volume, 0), 100)
        addControlCommandAndArgument(AUDIO_VOLUME, "SetVolume", "Volume", range.toString())
        return this
    }

    open fun stopMediaPlayback(): SpeakerControl {
        controlMediaPlayback(MediaControlMode.Stop)
        return this
    }

    open fun unmute(): SpeakerControl {
        removeControlCommand(AUDIO_VOLUME)
        addControlCommand(AUDIO_MUTE, "Unmute", true)
        return this
    }

}
