package com.android.calendar.common.holiday.china;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.common.holidays.HolidayUpdateReceiver;

import common.AppTrace;
import prefs.PreferenceHelper;

/**
 * The hidden holiday settings (opened from About): the China holiday auto update switch, and an
 * update that runs now, whatever day the last one ran (its check dates are cleared first).
 */
public class HolidayHiddenSettingFragment extends Fragment {
    static final String KEY_AUTO_UPDATE = "preferences_china_holiday_auto_update_settings";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.holiday_hidden_setting, container, false);
        Switch autoUpdate = view.findViewById(R.id.holiday_auto_update_switch);
        autoUpdate.setChecked(AppTrace.getPreferences(getActivity()).getBoolean(KEY_AUTO_UPDATE, false));
        autoUpdate.setOnCheckedChangeListener((button, checked) ->
                AppTrace.getPreferences(getActivity()).edit().putBoolean(KEY_AUTO_UPDATE, checked).apply());
        view.findViewById(R.id.holiday_update_now).setOnClickListener(v -> updateNow());
        return view;
    }

    private void updateNow() {
        PreferenceHelper.getPreferences(getActivity()).edit()
                .remove("preferences_legal_holiday_auto_update_check_date")
                .remove("preferences_china_holiday_auto_update_check_date").apply();
        getActivity().sendBroadcast(new Intent("com.samsung.android.calendar.holiday.UPDATE_HOLIDAY")
                .setClass(getActivity(), HolidayUpdateReceiver.class));
    }
}
