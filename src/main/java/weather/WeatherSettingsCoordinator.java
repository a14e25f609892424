package weather;

/** Connects the weather settings screen with what presents it (its fragment manager and fragment). */
public final class WeatherSettingsCoordinator {
    public Object presenter;
}
