package com.samsung.android.sdk.stkit.listener;

import java.util.List;
import java.util.Map;

/** Gets a measured configuration: the names of its devices (older platforms) or the count per device type. */
public interface ConfigurationMeasureListener {
    void onMeasured(boolean success, List<String> configurations);

    void onMeasured(boolean success, Map<String, Integer> result);
}
