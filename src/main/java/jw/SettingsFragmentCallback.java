package jw;

/** A settings page that is told to show its data again, or that its dialog closed. */
public interface SettingsFragmentCallback {
    void onRefresh();

    void onDismiss();
}
