package apioptions;

/** Settings of a location API client: DEFAULT answers on the main thread. */
public final class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();

    private ApiSettings() {
    }
}
