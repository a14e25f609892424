/*
 * Shows one calendar event that arrives through an intent, either as prefilled ContentValues
 * (inline) or as iCalendar text read from a URI, and lets the user save it to a chosen calendar.
 * onCreate picks the path from the CALENDAR_TYPE extra. Inline values go into a VCalendarImporter.
 * File text is parsed by parseICalendar into the events list, and buildEventValues converts the
 * entry at vcalPosition. populateInfo then fills in the detail views and sets a default account,
 * which showAccountPicker can replace. The bottom button runs a save task whose completion reaches
 * onValueSet, and permissions are rechecked on every resume.
 */
package com.android.calendar.vcal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.calendar2.AccountQuery;

import accountselect.AccountSelectDialog;
import accountselect.AccountSelectListener;

import app.calendar.util.PackageUtils;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import calendar.task.TaskCallback;
import calendar.task.EventSaveTask;
import calendar.task.VcalSaveTask;

import app.calendar.ical.ICalComponent;
import app.calendar.ical.ICalComponent.ICalEvent;
import app.calendar.ical.ICalComponent.ICalParameter;
import app.calendar.ical.ICalComponent.ICalProperty;
import recurrence.RecurrenceRule;

import permission2.PermissionSettingsDialog;

import compat.PermissionRequester;

import permconfig.CalendarPermissions2;

import app.permission2.PermissionHelper;

import app.progress.ValueCallback;

import app.compat.EventFormatter;

import app.calendar.time.CalendarTime;

import app.calendar.vcal.CalendarActionActivity;
import app.calendar.vcal.VCalendarImporter;
import app.calendar.vcal.VCalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class VCalInfoActivity extends CalendarActionActivity implements ValueCallback {

    public Button bottomButton;
    public TextView calendarNameView;
    public ImageView colorView;
    public AlertDialog permissionDialog;
    /**
     * Set once a runtime permission request has been issued, so checkPermissions asks only once
     * per cycle; it is saved in onSaveInstanceState and cleared when a result arrives.
     */
    public boolean permissionChecked;
    /**
     * Holds TYPE_INLINE or TYPE_URI, read from the CALENDAR_TYPE extra; a missing extra defaults
     * to 0, which is inline.
     */
    public int calendarType;
    /**
     * Index into events, the filtered VEVENT list, not into the raw parsed components; it is only
     * used on the URI path.
     */
    public int vcalPosition;
    public AccountSelectDialog selectAccountDialog;
    /**
     * Replaced with a default record in populateInfo and then by the picker; on the URI path its
     * id chooses the target calendar at save time.
     */
    public AccountQuery.AccountRecord selectedAccount;
    public int selectedAccountIndex;
    /**
     * Filled only by parseICalendar with VEVENTs that pass its DTSTART/DTEND checks.
     */
    public ArrayList<ICalEvent> events;
    /**
     * Only set on the inline path; the account picker writes CALENDAR_ID into it.
     */
    public ContentValues vcalData;

    public final int TYPE_INLINE = 0;
    public final int TYPE_URI = 1;

    public VCalInfoActivity() {
        this.events = new ArrayList<>();
        this.selectedAccountIndex = 0;
        this.permissionChecked = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcal_info_activity);

        bottomButton = this.findViewById(R.id.bottom_bar_button1);
        bottomButton.setVisibility(View.VISIBLE);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before saving so that repeated taps cannot start a second
                // save task.
                v.setEnabled(false);
                onDoneAction();
            }
        });
        // The button text is built from the save_to_postfix format string once the callback
        // delivers the app label.
        PackageUtils.loadAppLabel(new PackageUtils.AppLabelCallback() {
            @Override
            public void onLabelLoaded(String label) {
                bottomButton.setText(String.format(VCalInfoActivity.this.getString(R.string.save_to_postfix), label));
            }
        }, this, true);

        // Restores the flag so that a recreated activity does not issue a second permission
        // request.
        if (savedInstanceState != null) {
            permissionChecked = savedInstanceState.getBoolean("key_permission_checked");
        }

        Intent intent = getIntent();

        calendarType = intent.getIntExtra("CALENDAR_TYPE", 0);
        vcalPosition = intent.getIntExtra("VCAL_POSITION", 0);

        if (calendarType == TYPE_INLINE) {
            // A null vcalData aborts with a parse-error toast; the reminders list is passed along
            // as it is.
            vcalData = intent.getParcelableExtra("VCAL_DATA");
            ArrayList vcalDataReminders = intent.getParcelableArrayListExtra("VCAL_DATA_REMINDERS");

            if (vcalData == null) {
                Toast.makeText(this, getResources().getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            (toolbarHelper = new VCalendarImporter(this)).setEventWithReminders(vcalData, vcalDataReminders);
        } else {
            Uri uri = intent.getData();
            if (uri == null) {
                // Falls back to a Uri carried in the VCAL_DATA extra when the intent has no data
                // URI.
                uri = intent.getParcelableExtra("VCAL_DATA");
            }

            // Receives the file's text, or null when it could not be read.
            String icalUri = VCalendarUtils.readIcsFile(this, uri);

            if (icalUri == null) {
                Toast.makeText(this, this.getResources().getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            parseICalendar(icalUri);
            // parseICalendar calls finish() when nothing usable was found, so populateInfo must
            // not run, because buildEventValues would index an empty list.
            if (isFinishing()) {
                return;
            }
        }
        populateInfo();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Relies on selectedAccount having been set by populateInfo during onCreate.
        calendarNameView.setText(this.selectedAccount.accountName);
    }

    @Override
    public void onDoneAction() {
        // onDoneAction is called at onClick of button.
        TaskCallback taskImpl;
        if (calendarType == TYPE_INLINE) {
            taskImpl = new VcalSaveTask(this, true);
            taskImpl.onResult(toolbarHelper);
        } else {
            // The event goes to the calendar id of the account selected at this moment, which is
            // either the default from populateInfo or the picker's choice.
            taskImpl = new EventSaveTask(this, true, selectedAccount.id);
            taskImpl.onResult(getVcalEvent(vcalPosition));
        }
        // With the listener set to this activity, a finished save calls onValueSet, which returns
        // RESULT_OK and closes.
        taskImpl.setListener(this);
        taskImpl.execute();
    }

    @Override
    public void onCancelAction() {
        setResult(Activity.RESULT_CANCELED);
        closeIfNotFinishing();
    }

    @Override
    public void onValueSet(int resultCode) {
        setResult(Activity.RESULT_OK);
        this.closeIfNotFinishing();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.checkPermissions();
    }

    /**
     * Returns false when every permission in CalendarPermissions2.PERMISSIONS is granted, or when
     * a request is already pending. If WRITE_CALENDAR or READ_EXTERNAL_STORAGE is granted but the
     * full set is not, it requests the set once under code 1103 and returns true. If neither is
     * granted, it opens the settings dialog and returns true. onResume ignores the return value.
     */
    public final boolean checkPermissions() {
        String[] permissions = CalendarPermissions2.PERMISSIONS;
        boolean granted = PermissionHelper.hasPermissions(this, permissions);

        if (granted) {
            return false;
        }

        boolean writeCalendarGranted = PermissionRequester.isPermissionGranted(this, "android.permission.WRITE_CALENDAR");
        boolean readExternalStorageGranted = PermissionRequester.isPermissionGranted(this, "android.permission.READ_EXTERNAL_STORAGE");

        if (writeCalendarGranted || readExternalStorageGranted) {
            if (!permissionChecked) {
                PermissionRequester.requestPermissions(this, permissions, 1103);
                permissionChecked = true;
                return true;
            } else {
                return false;
            }
        }

        showPermissionDialog();

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cleared before the request code is checked, so the next onResume may request again.
        permissionChecked = false;

        if (requestCode != 1103) {
            Log.e("Calendar$VCalInfoActivity", "Invalid permission request code!!! code : " + requestCode);
            return;
        }

        handlePermissionResult(permissions, grantResults);
    }

    public final void handlePermissionResult(String[] permissions, int[] grantResults) {
        // findIndexOfPermission returns permissions.length when neither READ_CALENDAR nor
        // READ_EXTERNAL_STORAGE appears, so the results are only acted on when one of those was
        // part of the request.
        boolean permissionsResult = this.findIndexOfPermission(permissions) < permissions.length;

        if (permissionsResult) {
            for (int grantResult : grantResults) {
                // 0 is PackageManager.PERMISSION_GRANTED; any entry that is not 0 finishes the
                // activity.
                if (grantResult != 0) {
                    finish();
                }
            }
        }
    }

    /**
     * Returns the position of the first READ_CALENDAR or READ_EXTERNAL_STORAGE entry, or the array
     * length if there is none; for ["WRITE_CALENDAR", "READ_CALENDAR"] it returns 1.
     */
    private int findIndexOfPermission(String[] permissions) {
        int index = 0;
        for (String permission : permissions) {
            if ("android.permission.READ_CALENDAR".equals(permission) || "android.permission.READ_EXTERNAL_STORAGE".equals(permission)) {
                break;
            }
            index++;
        }
        return index;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_permission_checked", this.permissionChecked);
    }

    public final void showPermissionDialog() {
        AlertDialog alertDialog = this.permissionDialog;
        // A new dialog is only built when none exists or the previous one is no longer showing, so
        // repeated resumes do not stack dialogs.
        if (alertDialog == null || !alertDialog.isShowing()) {
            this.permissionDialog = PermissionSettingsDialog.createPermissionDialog(this, 0, VCalListActivity.REQUIRED_PERMISSIONS, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The click resets the request flag before finishing, so a fresh launch starts
                    // the permission flow again.
                    permissionChecked = false;
                    finish();
                }
            }, null);
        }
    }

    /**
     * Reads the event fields from buildEventValues on the URI path or from vcalData on the inline
     * path. Both sources must hold ALL_DAY as an Integer, since the value is cast and unboxed
     * directly.
     */
    public final void populateInfo() {
        String title;
        Long dtstart;
        Long dtend;
        boolean allday;
        String where;
        String rrule;
        String desc;
        String timezone;
        CalendarTime tstart;
        CalendarTime tend;
        String when;
        String whenEnd;
        long startMillis;
        long endMillis;

        if (calendarType == TYPE_URI) {
            ContentValues cv = buildEventValues();
            title = (String) cv.get(CalendarContract.Events.TITLE);
            dtstart = (Long) cv.get(CalendarContract.Events.DTSTART);
            dtend = (Long) cv.get(CalendarContract.Events.DTEND);
            allday = ((Integer) cv.get(CalendarContract.Events.ALL_DAY)).intValue() != 0;
            where = (String) cv.get(CalendarContract.Events.EVENT_LOCATION);
            desc = (String) cv.get(CalendarContract.Events.DESCRIPTION);
            rrule = (String) cv.get(CalendarContract.Events.RRULE);
        } else {
            title = (String) vcalData.get(CalendarContract.Events.TITLE);
            dtstart = (Long) vcalData.get(CalendarContract.Events.DTSTART);
            dtend = (Long) vcalData.get(CalendarContract.Events.DTEND);
            allday = ((Integer) vcalData.get(CalendarContract.Events.ALL_DAY)).intValue() != 0;
            where = (String) vcalData.get(CalendarContract.Events.EVENT_LOCATION);
            desc = (String) vcalData.get(CalendarContract.Events.DESCRIPTION);
            rrule = (String) vcalData.get(CalendarContract.Events.RRULE);
        }

        // An empty or missing title falls back to the no_title string.
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.no_title);
        }

        if (title != null) {
            setTextById(R.id.title, title);
        }

        // Missing times are normalised before formatting. With no start, both times become 0; with
        // a start of 1000 and no end, the end becomes 1000, which yields a single "when" line with
        // no end line.
        if (dtstart == null) {
            dtend = dtstart = 0L;
        } else if (dtend == null) {
            dtend = dtstart;
        }

        timezone = CalendarUtils.getTimeZone(getBaseContext(), null);

        tstart = new CalendarTime(timezone);
        tend = new CalendarTime(timezone);

        // All-day values are converted in the device time zone. A midnight end is treated as
        // exclusive and shown as the day before. For example, Mar 31 to Apr 1 00:00 gives month
        // day 1-1 = 0, and normalize() rolls that back to Mar 31. The decrement is skipped when
        // the month day already matches the start.
        if (allday) {
            startMillis = CalendarUtils.convertAllDayTime(tstart, dtstart, timezone);
            CalendarUtils.convertAllDayTime(tend, dtend, timezone);
            if (tend.getHour() == 0 && tend.getMinute() == 0) {
                if (tstart.getMonthDay() != tend.getMonthDay()) {
                    tend.setMonthDay(tend.getMonthDay() - 1);
                }
                tend.normalize();
            }
            endMillis = tend.normalize();
        } else {
            // Timed values are handled as UTC millis; the result of the second normalize() is used
            // as the display instant.
            tstart.setTimezone("UTC");
            tstart.setMillis(dtstart);
            tstart.normalize();
            startMillis = tstart.normalize();

            tend.setTimezone("UTC");
            tend.setMillis(dtend);
            tend.normalize();
            endMillis = tend.normalize();
        }

        if (allday) {
            // Under these region feature flags, both all-day instants are shifted with
            // CalendarUtils.adjustShanghaiOffset before they are formatted.
            if (Feature.isChinaFeature() || Feature.isHKTWFeature()) {
                startMillis = CalendarUtils.adjustShanghaiOffset(startMillis);
                endMillis = CalendarUtils.adjustShanghaiOffset(endMillis);
            }
            // All-day events compare the converted millis, so a range that collapses to one day
            // prints a single date with no From/To labels.
            if (startMillis == endMillis) {
                when = VCalendarUtils.formatSystemDate(startMillis, this);
                whenEnd = null;
            } else {
                String timePrefix = getResources().getString(R.string.edit_event_from_label) + " : ";
                when = timePrefix + VCalendarUtils.formatSystemDate(startMillis, this);
                String timePrefix2 = getResources().getString(R.string.edit_event_to_label) + " : ";
                whenEnd = (timePrefix2 + VCalendarUtils.formatSystemDate(endMillis, this));
            }
        } else {
            // These are format flag sets for formatDateRange, one pair for time and one for date,
            // and different values are used when the device uses a 24-hour clock.
            int fTime = 22;
            int fDate = 513;
            if (DateFormat.is24HourFormat(this)) {
                fTime = 150;
                fDate = 641;
            }

            String timeStart = CalendarUtils.formatDateRange(this, startMillis, startMillis, fTime);
            String dateStart = CalendarUtils.formatDateRange(this, startMillis, startMillis, fDate);
            String timeEnd = CalendarUtils.formatDateRange(this, endMillis, endMillis, fTime);
            String dateEnd = CalendarUtils.formatDateRange(this, endMillis, endMillis, fDate);

            String ltr = "";
            if (CalendarUtils.isArabic() || CalendarUtils.isUrdu()) {
                // left-to-right embedding mark
                ltr = "\u202a";
            }
            // Timed events compare the raw start and end values. Only when they differ do the From
            // and To labels and a second line appear.
            if (dtstart.equals(dtend)) {
                when = timeStart + " " + ltr + dateStart;
                whenEnd = null;
            } else {
                String timePrefix = getResources().getString(R.string.edit_event_from_label) + " : ";
                when = timePrefix + timeStart + " " + ltr + dateStart;
                String timePrefix2 = getResources().getString(R.string.edit_event_to_label) + " : ";
                whenEnd = (timePrefix2 + timeEnd + " " + ltr + dateEnd);
            }
        }

        setTextById(R.id.infoview_starttime, when);
        setViewVisibility(R.id.infoview_starttime, View.VISIBLE);
        // A null whenEnd hides the end-time row entirely instead of leaving an empty line.
        if (whenEnd == null) {
            setViewVisibility(R.id.infoview_endtime, View.GONE);
        } else {
            setTextById(R.id.infoview_endtime, whenEnd);
            setViewVisibility(R.id.infoview_endtime, View.VISIBLE);
        }

        this.calendarNameView = findViewById(R.id.calendar_name);
        this.colorView = findViewById(R.id.color);
        this.colorView.setColorFilter(VCalendarUtils.getCalendarColor(getApplicationContext()));

        // The dialog is created here only if absent; showAccountPicker builds a fresh one each
        // time it opens.
        if (this.selectAccountDialog == null) {
            this.selectAccountDialog = AccountSelectDialog.newInstance(this.selectedAccountIndex);
        }

        // The default target is the my_calendar label with id 1 and picker index 0, and this
        // replaces any earlier selection whenever populateInfo runs.
        this.selectedAccount = new AccountQuery.AccountRecord();
        this.selectedAccount.accountName = this.getResources().getString(R.string.my_calendar);
        this.selectedAccountIndex = 0;
        this.selectedAccount.id = 1L;
        this.calendarNameView.setText(this.selectedAccount.accountName);

        LinearLayout calendarContainer = findViewById(R.id.vcal_calendar_container);
        calendarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccountPicker();
            }
        });

        TextView whereTV = findViewById(R.id.location);
        boolean hasLocation = false;
        if (!TextUtils.isEmpty(where)) {
            whereTV.setText(where);
            setViewVisibility(R.id.location, View.VISIBLE);
            hasLocation = true;
        } else {
            setViewVisibility(R.id.location, View.GONE);
        }
        // The location divider and container follow the text's visibility, so no empty section is
        // left behind.
        if (hasLocation) {
            setViewVisibility(R.id.vcal_divider_location, View.VISIBLE);
            setViewVisibility(R.id.location_container, View.VISIBLE);
        } else {
            setViewVisibility(R.id.vcal_divider_location, View.GONE);
            setViewVisibility(R.id.location_container, View.GONE);
        }

        // The rule is parsed and given a start time taken from dtstart, in UTC for all-day events,
        // so EventFormatter can build readable text. If any step throws, rrule is set to null,
        // which hides the repeat section below.
        if (rrule != null) {
            RecurrenceRule r = new RecurrenceRule();
            try {
                r.parse(rrule);
                CalendarTime time = new CalendarTime(CalendarUtils.getTimeZone(VCalInfoActivity.this, null));
                if (allday) {
                    time.setTimezone("UTC");
                }
                time.setMillis(dtstart);
                r.setStartTime(time.getTime());
                setTextById(R.id.repeat, EventFormatter.format(getApplicationContext(),
                        getApplicationContext().getResources(), r, true));
            } catch (Exception e) {
                rrule = null;
                e.printStackTrace();
            }
        }
        setViewVisibility(R.id.vcal_divider_repeat, rrule == null ? View.GONE : View.VISIBLE);
        setViewVisibility(R.id.repeat_container, rrule == null ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty((desc))) {
            setTextById(R.id.description, desc);
            setViewVisibility(R.id.vcal_divider_description, View.VISIBLE);
            setViewVisibility(R.id.description_container, View.VISIBLE);
        } else {
            setViewVisibility(R.id.vcal_divider_description, View.GONE);
            setViewVisibility(R.id.description_container, View.GONE);
        }
    }

    /**
     * A dialog with the same tag already attached means the picker is open, so the method returns
     * and a second picker is not shown.
     */
    public final void showAccountPicker() {
        this.selectAccountDialog = AccountSelectDialog.newInstance(this.selectedAccountIndex);

        if (this.getSupportFragmentManager().findFragmentByTag("Calendar$BaseSelectAccountDialog") != null) {
            return;
        }
        selectAccountDialog.setAccountSelectListener(new AccountSelectListener<AccountQuery.AccountRecord>() {
            @Override
            public void onAccountSelected(int selected, AccountQuery.AccountRecord record) {
                // Choosing the current index or a null record changes nothing. On the inline path
                // the new id is written into vcalData and pushed to the importer, while the URI
                // path reads selectedAccount.id when saving.
                if (selectedAccountIndex != selected && record != null) {
                    calendarNameView.setText(record.accountName);
                    if (calendarType == TYPE_INLINE && vcalData != null) {
                        vcalData.put(CalendarContract.Events.CALENDAR_ID, record.id);
                        toolbarHelper.setValues(vcalData);
                    }
                    colorView.setColorFilter(record.colorIndex);
                    selectedAccountIndex = selected;
                    selectedAccount = record;
                }
            }

            @Override
            public void onDismiss() {

            }
        });

        this.selectAccountDialog.show(getSupportFragmentManager(), "Calendar$BaseSelectAccountDialog");
    }

    /**
     * Converts the chosen VEVENT into Events columns. CALENDAR_ID starts as 1.
     */
    public final ContentValues buildEventValues() {
        ContentValues cv = new ContentValues();
        ICalEvent iCalEvent = events.get(vcalPosition);

        cv.put(CalendarContract.Events.CALENDAR_ID, 1);

        ICalProperty tempProp = iCalEvent.getProperty("SUMMARY");
        if (tempProp != null) {
            // Undoes iCalendar text escapes: the regex \\n matches a literal backslash-n, and the
            // replacement becomes a real newline. For example, "Room 5\, Floor 2" becomes "Room 5,
            // Floor 2".
            cv.put(CalendarContract.Events.TITLE, VCalendarUtils.decodeValue(tempProp)
                    .replaceAll("\\\\n", "\\\n").replaceAll("\\\\,", ",").replaceAll("\\\\;", ";"));
        }

        CalendarTime start = new CalendarTime("UTC");
        CalendarTime end = new CalendarTime("UTC");
        tempProp = iCalEvent.getProperty("DTSTART");
        // DTEND is only examined inside this block, so an event without DTSTART gets neither time
        // column nor ALL_DAY.
        if (tempProp != null) {
            boolean isAllDay = false;
            String tempString = tempProp.getValue();
            if (!TextUtils.isEmpty(tempString)) {
                // A TZID parameter sets the zone before parsing, so a value without a zone suffix
                // is read in that zone.
                ICalParameter tzid = tempProp.getParameter("TZID");
                if (tzid != null && tzid.value != null) {
                    start.setTimezone(tzid.value);
                }
                try {
                    start.setFromRfc2445(tempString);
                    cv.put(CalendarContract.Events.DTSTART, start.normalize());
                    // ALL_DAY comes from the parsed value. If parsing throws, neither DTSTART nor
                    // ALL_DAY is stored, while an empty value stores ALL_DAY as 0.
                    isAllDay = start.isAllDay();
                    cv.put(CalendarContract.Events.ALL_DAY, isAllDay ? 1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cv.put(CalendarContract.Events.ALL_DAY, 0);
            }

            tempProp = iCalEvent.getProperty("DTEND");
            if (tempProp != null) {
                tempString = tempProp.getValue();
                if (!TextUtils.isEmpty(tempString)) {
                    ICalParameter tzid = tempProp.getParameter("TZID");
                    if (tzid != null && tzid.value != null) {
                        end.setTimezone(tzid.value);
                    }
                    try {
                        end.setFromRfc2445(tempString);
                        cv.put(CalendarContract.Events.DTEND, end.normalize());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        tempProp = iCalEvent.getProperty("LOCATION");
        if (tempProp != null) {
            cv.put(CalendarContract.Events.EVENT_LOCATION, VCalendarUtils.decodeValue(tempProp)
                    .replaceAll("\\\\n", "\\\n").replaceAll("\\\\,", ",").replaceAll("\\\\;", ";"));
        }

        tempProp = iCalEvent.getProperty("DESCRIPTION");
        if (tempProp != null) {
            cv.put(CalendarContract.Events.DESCRIPTION, VCalendarUtils.decodeValue(tempProp)
                    .replaceAll("\\\\n", "\\\n").replaceAll("\\\\,", ",").replaceAll("\\\\;", ";"));
        }

        tempProp = iCalEvent.getProperty("RRULE");
        if (tempProp != null) {
            // RRULE is stored raw, without the unescaping used for the text fields.
            cv.put(CalendarContract.Events.RRULE, tempProp.getValue());
        }

        return cv;
    }

    /**
     * Parses the text, keeps the VEVENT components whose DTSTART and DTEND are present and whose
     * non-empty values parse, and adds them to events in source order. A parse error, a null
     * component list or no kept events shows a toast and finishes the activity.
     */
    public final void parseICalendar(final String ical) {
        ICalEvent iCalEvent;
        try {
            iCalEvent = ICalComponent.parse(ical);
        } catch (ICalComponent.ParseException e) {
            Toast.makeText(this, "Could not parse iCalendar.", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        List<ICalEvent> iCalEvents = iCalEvent.getEvents();

        if (iCalEvents == null) {
            Toast.makeText(this, "No events in iCalendar.", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        for (ICalEvent event : iCalEvents) {
            // Components that are not VEVENT, such as other component types, are skipped without
            // any message.
            if ("VEVENT".equals(event.getName())) {
                CalendarTime start = new CalendarTime("UTC");
                ICalProperty tempProp = event.getProperty("DTSTART");
                if (tempProp != null) {
                    String tempString = tempProp.getValue();
                    if (!TextUtils.isEmpty(tempString)) {
                        ICalParameter tzid = tempProp.getParameter("TZID");
                        if (tzid != null && tzid.value != null) {
                            start.getTime().clear(tzid.value);
                        }
                        try {
                            start.setFromRfc2445(tempString);
                        } catch (Exception e) {
                            // skip events whose start time cannot be parsed
                            continue;
                        }
                    }
                } else {
                    // Events without a DTSTART property are dropped, while an empty DTSTART value
                    // is let through.
                    continue;
                }

                tempProp = event.getProperty("DTEND");
                if (tempProp != null) {
                    String tempString = tempProp.getValue();
                    if (!TextUtils.isEmpty(tempString)) {
                        try {
                            // The end value is parsed only to validate it; the parsed result is
                            // not stored, and buildEventValues parses it again later.
                            start.setFromRfc2445(tempString);
                        } catch (Exception e) {
                            // skip events whose end time cannot be parsed
                            continue;
                        }
                    }
                } else {
                    continue;
                }

                events.add(event);
            }
        }

        // When every component was filtered out, the activity finishes and onCreate stops before
        // populateInfo.
        if (events.size() <= 0) {
            Toast.makeText(this, "No events in iCalendar.", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    public final ICalEvent getVcalEvent(int position) {
        // Positions at or past the end throw with an explicit message, and a negative position
        // fails inside ArrayList.get.
        if (position >= events.size()) {
            throw new ArrayIndexOutOfBoundsException("Invalid position");
        }
        return events.get(position);
    }

    /**
     * Missing views are ignored, and only the title view gets its links (web, email, phone, map)
     * turned into clickable spans.
     */
    public final void setTextById(int id, CharSequence text) {
        TextView view = findViewById(id);
        if (view == null) {
            return;
        }
        view.setText(text);
        if (id == R.id.title) {
            Linkify.addLinks(view, Linkify.ALL);
        }
    }

    /**
     * Missing views are ignored, so layouts without a given row do not crash.
     */
    public final void setViewVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
