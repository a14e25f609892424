package apioptions;

/** Options of a location API client; the fused location client takes none. */
public final class ApiOptions {
    public static final ApiOptions NO_OPTIONS = new ApiOptions();

    private ApiOptions() {
    }
}
