package com.samsung.android.sdk.stkit.command.prototype;

/**
 * Base of the controls whose device takes a level (switch, smart plug) besides on/off.
 */
abstract class LevelSupporter extends CustomControl {

    protected LevelSupporter(String deviceId) {
        super(deviceId);
    }

    /**
     * Adds the SwitchLevel control command.
     * @param level Level to set
     * @return This instance for call chain
     */
    public LevelSupporter setLevel(int level) {
        addControlCommandAndArgument("SwitchLevel", "SetLevel", "Level", String.valueOf(level));
        return this;
    }
}
