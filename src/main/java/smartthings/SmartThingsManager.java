package smartthings;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** The settings screen's link to the smart-home alert: its context and the accounts the alert covers. */
public class SmartThingsManager {
    public final Context context;
    /** Account name to whether the alert covers it, as the alert configuration last returned them. */
    public final Map<String, Boolean> accounts = new LinkedHashMap<>();

    public SmartThingsManager(Context context) {
        this.context = context;
    }
}
