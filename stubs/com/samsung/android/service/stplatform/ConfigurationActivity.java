package com.samsung.android.service.stplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the smart-home platform's configuration screen
 * ({@value StPlatformStandIn#ACTION_CONFIGURATION_UI}): the title the app gave, the master switch
 * ("master_switch_status"), and the home's devices to check; those named in the app's
 * "configuration_data" start checked. Done stores the configuration (each checked device: Switch
 * On) for the app's "package", tells the app's configuration monitors, and returns
 * configuration_data, master_switch_status and the app's meta_data.
 */
public class ConfigurationActivity extends Activity {
    private final List<Map<String, String>> devices = new ArrayList<>();
    private Switch master;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setId(R.id.st_config_title);
        title.setText(intent.getStringExtra("title"));
        master = new Switch(this);
        master.setId(R.id.st_config_switch);
        master.setText("On");
        master.setChecked(intent.getBooleanExtra("master_switch_status", false));
        devices.addAll(StPlatformStandIn.devices());
        List<String> names = new ArrayList<>();
        for (Map<String, String> device : devices) {
            names.add(device.get("device_name") + " (" + device.get("room_name") + ")");
        }
        list = new ListView(this);
        list.setId(R.id.st_config_devices);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        String configured = intent.getStringExtra("configuration_data");
        for (int i = 0; i < devices.size(); i++) {
            if (configured != null && configured.contains("\"" + devices.get(i).get("device_id") + "\"")) {
                list.setItemChecked(i, true);
            }
        }
        Button done = new Button(this);
        done.setId(R.id.st_config_done);
        done.setText("Done");
        done.setOnClickListener(v -> done());
        layout.addView(title);
        layout.addView(master);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(done);
        setContentView(layout);
    }

    private void done() {
        List<Map<String, Object>> configuration = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < devices.size(); i++) {
            if (checked.get(i)) {
                Map<String, Object> command = new LinkedHashMap<>();
                command.put("commandType", "On");
                command.put("argumentInfo", Collections.emptyMap());
                Map<String, Object> capability = new LinkedHashMap<>();
                capability.put("capabilityType", "Switch");
                capability.put("commandInfoList", Collections.singletonList(command));
                Map<String, Object> device = new LinkedHashMap<>();
                device.put("deviceId", devices.get(i).get("device_id"));
                device.put("capabilities", Collections.singletonList(capability));
                configuration.add(device);
            }
        }
        String data = new Gson().toJson(configuration);
        StPlatformStandIn.storeConfiguration(getIntent().getStringExtra("package"), data);
        Intent result = new Intent();
        result.putExtra("configuration_data", data);
        result.putExtra("master_switch_status", master.isChecked());
        result.putExtra("meta_data", getIntent().getStringExtra("meta_data"));
        setResult(RESULT_OK, result);
        finish();
    }
}
