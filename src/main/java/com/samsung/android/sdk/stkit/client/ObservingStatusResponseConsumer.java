/*
 * Status consumer for observations that can report only changes: it remembers the last status map
 * seen per device key and compares text forms to decide whether a new status differs. It is built
 * with create and configured by chained setters, with change-only mode off by default.
 */
package com.samsung.android.sdk.stkit.client;

import com.samsung.android.sdk.stkit.listener.DeviceStatusListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

class ObservingStatusResponseConsumer extends StatusResponseConsumer {
    /**
     * Keyed by the first isFiltered argument; each entry holds the most recent status map seen for
     * it.
     */
    private final Map<String, Map<String, String>> devicesStatusMap;
    private boolean subscribeOnlyChanged;

    public static ObservingStatusResponseConsumer create(FilterType filterType, DeviceStatusListener deviceStatusListener) {
        return new ObservingStatusResponseConsumer(filterType, deviceStatusListener);
    }

    public ObservingStatusResponseConsumer setSubscribeOnlyChanged(boolean subscribeOnlyChanged) {
        this.subscribeOnlyChanged = subscribeOnlyChanged;
        return this;
    }

    // Passes every status, or only statuses that differ from the last one seen for the device
    @Override
    public boolean isFiltered(String str, String str2, Map<String, String> map) {
        if (!this.subscribeOnlyChanged) {
            return true;
        }
        // First status for a key is stored and returns false; later ones return true only when
        // they differ.
        if (!this.devicesStatusMap.containsKey(str)) {
            this.devicesStatusMap.put(str, map);
            return false;
        }
        // Example: stored {power=on}, new {power=on} gives unchanged true and returns false; new
        // {power=off} returns true. A stored null counts as changed.
        boolean unchanged = ((Boolean) Optional.ofNullable(this.devicesStatusMap.get(str)).map(previous -> isSameStatus(map, previous)).orElse(Boolean.FALSE)).booleanValue();
        this.devicesStatusMap.put(str, map);
        return !unchanged;
    }

    public static Boolean isSameStatus(Map map, Map map2) {
        // Equality is by toString text, so maps count as the same only when their printed forms
        // match exactly.
        return Boolean.valueOf(map2.toString().equals(map.toString()));
    }

    public ObservingStatusResponseConsumer(FilterType filterType, DeviceStatusListener deviceStatusListener) {
        super(filterType, deviceStatusListener);
        this.subscribeOnlyChanged = false;
        this.devicesStatusMap = new HashMap();
    }
}
