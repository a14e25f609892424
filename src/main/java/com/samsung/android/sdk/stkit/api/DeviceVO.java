/*
 * A device value object built from a map of string attributes. makeNew(map) copies the known keys
 * into fields, some inherited from UserDataVO. It then removes those keys from the caller's map
 * and keeps whatever is left as extra options. Status values live in a separate map that always
 * has the same identity keys removed. setStatusMap replaces it only with non-empty input.
 * hasSameStatus compares a stripped copy of a map against it, and isOnline reads the
 * "DeviceHealth" entry from it.
 */
package com.samsung.android.sdk.stkit.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class DeviceVO extends UserDataVO {
    /**
     * Status entries without identity keys; getStatusMap returns a copy, so callers cannot change
     * this map through it.
     */
    private final Map<String, String> statusMap = new HashMap<>();
    private final Map<String, String> extraOptions = new HashMap<>();


    private String deviceType;

    private String deviceName;

    private String manufacturerName;

    private String manufacturerIconUrl;

    public static DeviceVO makeNew(String id) {
        return new DeviceVO(id);
    }

    public static DeviceVO makeNew(Map<String, String> map) {
        DeviceVO device = makeNew(map.get("id"));
        // "name" fills deviceName while "label" fills the inherited name; a missing key sets the
        // field to null.
        device.setDeviceName(map.get("name"))
                .setDeviceType(map.get("type"))
                .setManufacturerName(map.get("manufacturer"))
                .setManufacturerIconUrl(map.get("manufacturerIconUrl"))
                .setName(map.get("label"))
                .setLocationName(map.get("location"))
                .setLocationId(map.get("locationId"))
                .setRoomName(map.get("room"))
                .setIconResName(map.get("icon"))
                .setFavorite(map.get("favorite"));
        // This removes keys from the caller's map itself, so the map must be mutable; an
        // unmodifiable map throws UnsupportedOperationException.
        device.removeDuplicateInfo(map);
        // Only keys left after stripping become extra options: {id=1, name=Lamp,
        // DeviceHealth=Online} leaves {DeviceHealth=Online}.
        map.forEach(device::setExtraOptions);
        return device;
    }

    private DeviceVO(String id) {
        super(id);
    }

    public static void applyStatusMap(DeviceVO vo, Map<String, String> statusMap) {
        // Clearing first means keys missing from the new map do not linger from the old one.
        vo.statusMap.clear();
        vo.statusMap.putAll(statusMap);
        // Stripping acts on the internal copy, so the caller's map keeps its identity keys.
        vo.removeDuplicateInfo(vo.statusMap);
    }

    public static boolean isSameStatusEntry(Map<String, String> map, Map.Entry<String, String> it) {
        String value = it.getValue();
        String stored = map.get(it.getKey());
        // A key missing from map gives false; a null value in the entry throws
        // NullPointerException.
        return value.equals(stored);
    }

    public static boolean hasStatusEntries(Map<String, String> nonEmptyMap) {
        return !nonEmptyMap.isEmpty();
    }

    /**
     * These are the keys makeNew reads into fields; removing them keeps identity data out of
     * status and extra options.
     */
    private void removeDuplicateInfo(Map<String, String> map) {
        map.remove("type");
        map.remove("id");
        map.remove("name");
        map.remove("manufacturer");
        map.remove("manufacturerIconUrl");
        map.remove("location");
        map.remove("locationId");
        map.remove("type");
        map.remove("label");
        map.remove("room");
        map.remove("icon");
        map.remove("favorite");
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getExtraOption(String key, String defaultValue) {
        // Both a missing key and a key stored with a null value return defaultValue.
        return Optional.ofNullable(this.extraOptions.get(key)).
                orElse(defaultValue);
    }

    public String getManufacturerIconUrl() {
        return this.manufacturerIconUrl;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public Map<String, String> getStatusMap() {
        return new HashMap<>(this.statusMap);
    }

    public boolean hasSameStatus(Map<String, String> map) {
        // Comparing a stripped copy leaves the caller's map unchanged.
        Map<String, String> copy = new HashMap<>(map);
        removeDuplicateInfo(copy);
        // Equal sizes plus every stored entry found in the copy means equal key sets: stored
        // {DeviceHealth=Online} against {id=1, DeviceHealth=Online} strips to
        // {DeviceHealth=Online} and returns true.
        return this.statusMap.size() == copy.size()
                && this.statusMap.entrySet().stream().allMatch(entry -> isSameStatusEntry(copy, entry));
    }

    public boolean isOnline(boolean defaultOnline) {
        // A missing entry returns defaultOnline; any other value, such as "Offline", returns
        // false.
        return Optional.ofNullable(this.statusMap.get("DeviceHealth"))
                .map(it -> "Online".equals(it))
                .orElse(defaultOnline);
    }

    public DeviceVO setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public DeviceVO setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public DeviceVO setExtraOptions(String extraOption, String value) {
        this.extraOptions.put(extraOption, value);
        return this;
    }

    public DeviceVO setManufacturerIconUrl(String manufacturerIconUrl) {
        this.manufacturerIconUrl = manufacturerIconUrl;
        return this;
    }

    public DeviceVO setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
        return this;
    }

    public DeviceVO setStatusMap(Map<String, String> statusMap) {
        // Null or empty input leaves the current status untouched, so this setter cannot clear it.
        Optional.ofNullable(statusMap)
                .filter(DeviceVO::hasStatusEntries)
                .ifPresent(it -> applyStatusMap(this, it));
        return this;
    }

}
