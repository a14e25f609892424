package csc;

/** Settings a carrier (CSC/OMC) configuration may preset, in the order the CSC receiver applies them. */
public final class CscKeys {
    public static final String[] KEYS = {"preferences_default_weekend", "preferences_week_start_day"};

    private CscKeys() {
    }
}
