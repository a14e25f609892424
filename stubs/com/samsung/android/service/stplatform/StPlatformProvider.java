package com.samsung.android.service.stplatform;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the smart-home platform's data provider ({@value StPlatformStandIn#AUTHORITY}) that
 * the kit calls: st_platform_visibility (0: shown), is_supported_feature (features 1 to 4),
 * get_user_info (signed in), get_device_list (each device under the kit's keys "device_id",
 * "device_name", "device_type", "room_name" and the older client's "id", "name", "type", "room") /
 * get_supported_device_types from the home of
 * {@link StPlatformStandIn}, get_scene_list / get_automation_list (none: the home has no
 * routines), get_description_for_device_type (no resource ids: the platform's own resources are
 * not here), save_st_kit_using_status (kept per app), enable_test_mode, get_catalog.
 */
public class StPlatformProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle answer = new Bundle();
        switch (method) {
            case "st_platform_visibility":
                answer.putInt("visibility", 0);
                break;
            case "is_supported_feature": {
                int feature = arg == null ? 0 : Integer.parseInt(arg);
                answer.putBoolean("is_supported_feature", feature >= 1 && feature <= 4);
                break;
            }
            case "get_user_info":
                answer.putString("accountName", "home.user@example.com");
                answer.putBoolean("agreePP", true);
                answer.putBoolean("isSTAppSignedIn", true);
                break;
            case "get_device_list": {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                for (Map<String, String> device : StPlatformStandIn.devices()) {
                    HashMap<String, String> row = new HashMap<>(device);
                    // the kit's older Java client reads the same device under its own keys
                    row.put("id", device.get("device_id"));
                    row.put("name", device.get("device_name"));
                    row.put("type", device.get("device_type"));
                    row.put("room", device.get("room_name"));
                    list.add(row);
                }
                answer.putSerializable("devices", list);
                break;
            }
            case "get_supported_device_types": {
                TreeSet<String> types = new TreeSet<>();
                for (Map<String, String> device : StPlatformStandIn.devices()) {
                    types.add(device.get("device_type"));
                }
                answer.putStringArrayList("devices", new ArrayList<>(types));
                break;
            }
            case "get_scene_list":
                answer.putSerializable("scenes", new ArrayList<HashMap<String, String>>());
                break;
            case "get_automation_list":
                answer.putSerializable("automations", new ArrayList<HashMap<String, String>>());
                break;
            case "save_st_kit_using_status":
                StPlatformStandIn.setKitUser(arg, extras != null && extras.getBoolean("isEnabled"));
                break;
            case "enable_test_mode":
                answer.putBoolean("debug_mode", true);
                break;
            case "get_description_for_device_type":
            case "get_catalog":
                break;
            default:
                return null;
        }
        return answer;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
