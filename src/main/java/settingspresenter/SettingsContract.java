/*
 * Holds the settings presenter's parts: its subscriptions, model, view wrapper and view, plus
 * fifteen section listeners. It has no behaviour of its own, and every field stays null until
 * assigned.
 */
package settingspresenter;

import base.SettingsViewListener;

/** The settings screen's presenter: its model, its view and one listener per settings section. */
public class SettingsContract {
    public Object subscriptions;
    public Object model;
    public Object viewWrapper;
    /**
     * Typed as Object, so readers must cast it; SettingsObserver assigns it.
     */
    public Object view;
    public SettingsViewListener calendarListener;
    public SettingsViewListener alertListener;
    public SettingsViewListener themeListener;
    public SettingsViewListener timeZoneListener;
    public SettingsViewListener weekListener;
    public SettingsViewListener viewListener;
    public SettingsViewListener notificationListener;
    public SettingsViewListener stickerListener;
    public SettingsViewListener syncListener;
    public SettingsViewListener accountListener;
    public SettingsViewListener taskListener;
    public SettingsViewListener styleListener;
    public SettingsViewListener smartThingsListener;
    public SettingsViewListener aboutListener;
    public SettingsViewListener holidayListener;
}
