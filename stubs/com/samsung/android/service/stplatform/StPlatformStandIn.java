package com.samsung.android.service.stplatform;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the smart-home platform app ({@value #PACKAGE}) that the smart-home kit talks to:
 * the home it holds (devices in memory, each with its status), the configuration each app stored
 * through its configuration screen, and the apps' monitors. Commands change the devices' status:
 * a capability's command sets the status under the capability's name (first letter lower case) to
 * the command's argument, or to the command itself in lower case ("Switch"/"On" gives switch=on,
 * "SwitchLevel"/"SetLevel" with Level 40 gives switchLevel=40). Its provider ({@link StPlatformProvider}),
 * service ({@link StPlatformService}) and screen ({@link ConfigurationActivity}) read and change this home.
 * One home per process: {@link #reset()} empties it (a test's set-up).
 */
public final class StPlatformStandIn {
    public static final String PACKAGE = "com.samsung.android.service.stplatform";
    public static final String AUTHORITY = "com.samsung.android.service.stplatform.provider.data.app_data";
    public static final String ACTION_BIND = "com.samsung.android.service.stplatform.action.BIND_COMMUNICATOR";
    public static final String ACTION_CONFIGURATION_UI = "com.samsung.android.service.stplatform.ACTION_LAUNCH_CONFIGURATION_UI";
    public static final int SUCCESS = 2;
    public static final int FAILURE = 4;

    private static final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    private static final Map<String, String> configurations = new HashMap<>();
    private static final Map<Integer, List<Messenger>> monitors = new HashMap<>();
    private static final Map<String, Boolean> kitUsers = new HashMap<>();

    private StPlatformStandIn() {
    }

    public static synchronized void reset() {
        devices.clear();
        configurations.clear();
        monitors.clear();
        kitUsers.clear();
    }

    /** Adds a device to the home, switched off. */
    public static synchronized void addDevice(String id, String name, String type, String room) {
        Map<String, String> status = new LinkedHashMap<>();
        status.put("device_id", id);
        status.put("device_name", name);
        status.put("device_type", type);
        status.put("room_name", room);
        status.put("switch", "off");
        devices.put(id, status);
        notify(4096, SUCCESS, new Bundle());
    }

    public static synchronized List<Map<String, String>> devices() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> status : devices.values()) {
            list.add(new LinkedHashMap<>(status));
        }
        return list;
    }

    /** A device's status (a copy), or null for an unknown device. */
    public static synchronized HashMap<String, String> status(String deviceId) {
        Map<String, String> status = devices.get(deviceId);
        return status == null ? null : new HashMap<>(status);
    }

    public static synchronized String configuration(String packageName) {
        return configurations.get(packageName);
    }

    public static synchronized Boolean kitUser(String packageName) {
        return kitUsers.get(packageName);
    }

    static synchronized void setKitUser(String packageName, boolean inUse) {
        kitUsers.put(packageName, inUse);
    }

    /** The configuration screen stored an app's configuration: the app's configuration monitors get it. */
    static synchronized void storeConfiguration(String packageName, String configuration) {
        configurations.put(packageName, configuration);
        Bundle payload = new Bundle();
        payload.putString("value", configuration);
        notify(256, SUCCESS, payload);
    }

    /** The number of devices of each type that a configuration names (devices the home has). */
    static synchronized HashMap<String, Integer> measure(String configuration) {
        HashMap<String, Integer> counts = new HashMap<>();
        for (JsonElement element : parseList(configuration)) {
            Map<String, String> status = devices.get(deviceIdOf(element));
            if (status != null) {
                counts.merge(status.get("device_type"), 1, Integer::sum);
            }
        }
        return counts;
    }

    /**
     * Runs a device configuration ({"deviceId":..,"capabilities":[..]}) or a list of them; null when
     * all ran, else the reason of the first that did not ("device_not_found", "invalid_command").
     */
    static synchronized String run(String configuration) {
        String reason = null;
        for (JsonElement element : parseList(configuration)) {
            String failed = runDevice(element);
            if (reason == null) {
                reason = failed;
            }
        }
        return reason;
    }

    private static String runDevice(JsonElement element) {
        if (!element.isJsonObject()) {
            return "invalid_command";
        }
        String deviceId = deviceIdOf(element);
        Map<String, String> status = devices.get(deviceId);
        if (status == null) {
            return "device_not_found";
        }
        JsonElement capabilities = element.getAsJsonObject().get("capabilities");
        if (capabilities == null || !capabilities.isJsonArray()) {
            return "invalid_command";
        }
        for (JsonElement capability : capabilities.getAsJsonArray()) {
            JsonObject cap = capability.getAsJsonObject();
            String type = cap.get("capabilityType").getAsString();
            String key = Character.toLowerCase(type.charAt(0)) + type.substring(1);
            for (JsonElement command : cap.getAsJsonArray("commandInfoList")) {
                JsonObject cmd = command.getAsJsonObject();
                JsonObject arguments = cmd.has("argumentInfo") && cmd.get("argumentInfo").isJsonObject()
                        ? cmd.getAsJsonObject("argumentInfo") : new JsonObject();
                String value = arguments.size() > 0
                        ? arguments.entrySet().iterator().next().getValue().getAsString()
                        : cmd.get("commandType").getAsString().toLowerCase(java.util.Locale.ROOT);
                status.put(key, value);
            }
        }
        Bundle payload = new Bundle();
        payload.putString("device_id", deviceId);
        payload.putSerializable("value", new HashMap<>(status));
        notify(512, SUCCESS, payload);
        return null;
    }

    private static String deviceIdOf(JsonElement element) {
        if (element.isJsonObject() && element.getAsJsonObject().has("deviceId")) {
            return element.getAsJsonObject().get("deviceId").getAsString();
        }
        return null;
    }

    private static JsonArray parseList(String configuration) {
        JsonArray list = new JsonArray();
        try {
            JsonElement parsed = JsonParser.parseString(configuration == null ? "" : configuration);
            if (parsed.isJsonArray()) {
                return parsed.getAsJsonArray();
            }
            list.add(parsed);
        } catch (RuntimeException e) {
            list.add(new JsonObject());
        }
        return list;
    }

    /** The devices of a room, as the rows of the room summary: lights on, blinds open. */
    static synchronized String summary() {
        List<Map<String, String>> rows = new ArrayList<>();
        Map<String, int[]> lights = new LinkedHashMap<>();
        for (Map<String, String> status : devices.values()) {
            if ("Light".equals(status.get("device_type"))) {
                int[] count = lights.computeIfAbsent(status.get("room_name"), room -> new int[2]);
                count[0]++;
                if ("on".equals(status.get("switch"))) {
                    count[1]++;
                }
            }
        }
        for (Map.Entry<String, int[]> room : lights.entrySet()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("name", "Lights");
            row.put("roomId", room.getKey());
            row.put("roomName", room.getKey());
            row.put("label", "Lights");
            row.put("status", room.getValue()[1] + "/" + room.getValue()[0] + " on");
            row.put("iconUrl", "");
            rows.add(row);
        }
        return new Gson().toJson(rows);
    }

    static synchronized void addMonitor(int code, Messenger messenger) {
        if (messenger != null) {
            monitors.computeIfAbsent(code, c -> new ArrayList<>()).add(messenger);
        }
    }

    static synchronized void removeMonitors(int code) {
        monitors.remove(code);
    }

    static synchronized void notify(int code, int status, Bundle payload) {
        List<Messenger> list = monitors.get(code);
        if (list == null) {
            return;
        }
        for (Messenger messenger : new ArrayList<>(list)) {
            reply(messenger, code, status, payload);
        }
    }

    static void reply(Messenger messenger, int code, int status, Bundle payload) {
        if (messenger == null) {
            return;
        }
        Message message = Message.obtain(null, code, status, 0);
        message.setData(new Bundle(payload));
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            removeMonitors(code);
        }
    }
}
