/*
 * Ringtone setting that starts the system ringtone picker from its host activity, with a 600 ms
 * click debounce. onRingtoneSelected then validates and saves the URI it receives and records
 * which kind of choice was made.
 */
package com.android.calendar.settings.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.RingtonePreference;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.common.utils.EventLogger;
import com.android.calendar.common.utils.ToastUtils;
import com.android.calendar.settings.helper.AlertSettingsHelper;
import com.samsung.android.calendar.R;

public class CalendarRingtonePreference extends RingtonePreference {
    /**
     * Set only when the constructing context is an Activity. It starts the picker and serves as
     * the context for validation and toasts.
     */
    private Activity activity;
    private long lastClickTime = 0;

    public CalendarRingtonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            EventLogger.log(this.activity, "NOTI");
        }
    }

    @Override
    protected void onPrepareRingtonePickerIntent(Intent ringtonePickerIntent) {
        super.onPrepareRingtonePickerIntent(ringtonePickerIntent);
        ringtonePickerIntent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
        // Type 2 is RingtoneManager.TYPE_NOTIFICATION, so the picker's default entry is the
        // notification sound.
        ringtonePickerIntent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", RingtoneManager.getDefaultUri(2));
    }

    @Override
    protected void onClick() {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. After a click at 1000 ms, a
        // click at 1500 ms is ignored and one at 1600 ms opens the picker.
        if (now - this.lastClickTime >= 600) {
            this.lastClickTime = now;
            launchRingtonePicker();
        }
    }

    public void showPicker() {
        // Goes through the same debounce as a tap.
        onClick();
    }

    private void launchRingtonePicker() {
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        intent.putExtra("useLightTheme", true);
        intent.putExtra("from", "splanner");
        onPrepareRingtonePickerIntent(intent);
        this.activity.startActivityForResult(intent, 1003);
        AnalyticsTracker.trackScreen("024");
    }

    public void onRingtoneSelected(Uri ringtoneUri) {
        String uriString = ringtoneUri != null ? ringtoneUri.toString() : "";
        // An empty URI and the system notification sound URI skip the validity check; any other
        // URI must pass isValidRingtone.
        boolean invalid = !TextUtils.isEmpty(uriString)
                && !"content://settings/system/notification_sound".equalsIgnoreCase(uriString)
                && !AlertSettingsHelper.isValidRingtone(uriString, this.activity);
        // The change listener can still veto saving a choice that passed the checks.
        if (!invalid && callChangeListener(uriString)) {
            onSaveRingtone(ringtoneUri);
        }
        // The analytics detail is 2 for no ringtone, 1 for the notification sound and 3 for
        // another valid ringtone; an invalid one only shows a toast.
        if (ringtoneUri == null || TextUtils.isEmpty(ringtoneUri.toString())) {
            AnalyticsTracker.trackEventWithDetail("024", "1241", "2");
        } else if ("content://settings/system/notification_sound".equalsIgnoreCase(ringtoneUri.toString())) {
            AnalyticsTracker.trackEventWithDetail("024", "1241", "1");
        } else if (AlertSettingsHelper.isValidRingtone(ringtoneUri.toString(), this.activity)) {
            AnalyticsTracker.trackEventWithDetail("024", "1241", "3");
        } else {
            ToastUtils.show(this.activity, R.string.SS_INVAILD_RINGTONE_FILE_CHOOSE_ANOTHER_ONE);
        }
    }
}
