/*
 * Hosts the event editor screen. parseEventRequest turns the launching intent into an EventInfo
 * and a mode: the data URI's last segment becomes the event id, and the begin, end, allDay and
 * mode extras are read. initFragment then puts an EditEventFragment into main_frame. Toolbar
 * buttons, menu items and back presses are routed to that fragment's save, reload and
 * conflict-check calls. Contact strings are filtered, looked up asynchronously, and added as
 * attendees once every lookup has returned. Permission results and sub-activity results update the
 * editor view and leave a focus hint in the intent under "action_view_focus".
 */
package com.android.calendar.event;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.android.calendar.CalendarApplication;
import com.android.calendar.CalendarController;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import app.compat.BaseCalendarFragment;
import app.compat.EventModel;
import compat.PermissionRequester;
import permission2.PermissionSettingsDialog;
import app.log.LogUtil;
import app.permission2.PermissionHelper;
import calendar.permission.CalendarPermissions;
import calendar.permission.ReadCalendarPermission;
import app.calendar.time.CalendarTime;
import app.calendar.time.TimeUtils;
import app.calendar.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds the state shared by the click handlers, the menu, the permission callbacks and the
 * activity results; every save, reload or finish decision first checks that mode is 1 and that
 * editFragment exists.
 */
public class EditEventActivity extends BaseCalendarFragment {
    /**
     * The maps content URI and its two column lists are public constants with fixed column names:
     * _id and event_id, and map.
     */
    public static final Uri MAPS_URI = Uri.parse("content://com.android.calendar/maps");
    public static final String[] ID_PROJECTION = new String[] {
            "_id",
            "event_id"
    };
    public static final String[] MAP_PROJECTION = new String[] {
            "map"
    };
    public ArrayList<String> contactUris;
    public ArrayList<Boolean> contactResolved;
    public Button doneButton;
    public Button cancelButton;
    public Button deleteButton;

    public AlertDialog permissionDialog;
    public EditEventFragment editFragment = null;
    // 1 is the editing mode
    public int mode = 1;
    public Bitmap headerBitmap = null;
    public LinearLayout fakeActionBar;
    /**
     * -1 means no hint. Result handlers set a value, copy it into the intent's "action_view_focus"
     * extra, and reset it to -1 straight after.
     */
    public int actionViewFocus = -1;
    /**
     * False while contact name lookups are pending. During that time the done button finishes
     * without saving, and the done menu item saves nothing.
     */
    public boolean contactsReady = true;
    /**
     * Cleared by the first accepted done click, so a second click finishes instead of starting
     * another save.
     */
    public boolean saveEnabled = true;

    /**
     * Read and written only inside synchronized blocks on lock, through isDetailMode and
     * setDetailMode.
     */
    public boolean detailMode = false;
    public final Object lock = new Object();

    /**
     * Gates the delete action in both places it appears: the title menu and the detail action
     * buttons.
     */
    public boolean deletable = true;
    public AlertDialog saveConfirmDialog = null;
    public View.OnClickListener actionClickListener = (v) -> onActionButtonClick(v);
    /**
     * True from a permission request or dialog until its result or dismissal arrives; while true,
     * requestCalendarPermission does not ask again.
     */
    public boolean permissionRequested = false;
    /**
     * Set when READ_CALENDAR is granted, but also by showPermissionDialog and
     * handlePermissionRationale. Once true, handlePermissionRationale returns early.
     */
    public boolean calendarPermissionGranted = false;

    /**
     * Handles the on-screen buttons. Delete starts the fragment's conflict check. Cancel reloads
     * the event in edit mode. With MSG reminders on, done saves directly only when
     * promptSmsAttendees() returns false.
     */
    private void onActionButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.action_delete) {
            editFragment.startConflictCheck();
        } else if (id == R.id.action_done) {
            // Pending contact lookups or an earlier accepted done click lead to a plain finish,
            // with no save.
            if (!contactsReady || !saveEnabled) {
                finish();
            } else {
                saveEnabled = false;
                updateModeFromFragment();
                if (mode == 1 && editFragment != null) {
                    if (Feature.isMSGReminderSupported()) {
                        if (!editFragment.promptSmsAttendees()) {
                            editFragment.saveWithoutConfirm();
                        }
                    } else {
                        editFragment.saveWithoutConfirm();
                    }
                }
            }
        } else if (id == R.id.action_cancel) {
            updateModeFromFragment();
            if (mode == 1 && editFragment != null) {
                editFragment.reloadEvent();
            }
        }
    }

    /**
     * Can only raise mode to 1 while the fragment is visible; it never lowers mode.
     */
    public final void updateModeFromFragment() {
        if (editFragment != null && editFragment.isVisible()) {
            mode = 1;
        }
    }

    /**
     * Mode is restored before parseEventRequest runs, so intent extras can still override the
     * saved value.
     */
    public final void initFragment(Bundle savedInstanceState) {
        boolean shouldLoadExistingEvent = false;
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode");
        }
        CalendarController.EventInfo currentEvent = parseEventRequest(savedInstanceState);
        if (currentEvent.eventId != -1) {
            shouldLoadExistingEvent = true;
        }
        CalendarTime cs = currentEvent.startTime;
        CalendarTime ce = currentEvent.endTime;
        // A new event lasting at least 24 hours (86,400,000 ms) forces edit mode. For example,
        // 09:00 to 09:00 on the next day gives exactly 86,400,000, so mode becomes 1.
        if (!shouldLoadExistingEvent && cs != null && ce != null && ce.normalize()
                - cs.normalize() >= 86400000L) {
            mode = 1;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Intent intent = getIntent();
        if (mode == 1) {
            if (editFragment == null) {
                if (shouldLoadExistingEvent) {
                    // For an existing event the fragment gets a null intent, and contact URIs from
                    // the intent are then not read.
                    intent = null;
                }
                editFragment = EditEventFragment.newInstance(currentEvent, intent);

                if (intent != null) {
                    contactUris = intent.getStringArrayListExtra("contact_uri");
                    if (contactUris != null) {
                        // Unlike setContacts, this path starts lookups without first removing
                        // invalid entries.
                        queryContactNames();
                    }
                }
                // The fragment is replaced only when it is created here. A fragment that already
                // exists is just shown, and nothing is committed when mode is not 1.
                ft.replace(R.id.main_frame, editFragment, "Calendar$EditEventFragment");
            }
            ft.show(editFragment);
            ft.commit();
        }
    }

    /**
     * Colours the status bar with the edit background and stretches the window to fill the screen
     * in both directions.
     */
    public final void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(
                    getColor(R.color.edit_event_background));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
    }

    /**
     * Builds a new settings dialog only if none is showing, using request code 0. Accept finishes
     * the screen; dismiss clears permissionRequested.
     */
    public final void showPermissionDialog() {
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = PermissionSettingsDialog.createPermissionDialog(this,
                    0, ReadCalendarPermission.permissions3,
                    this::onDialogAccept, this::onDialogDismiss);
            // Marking the request as made keeps requestCalendarPermission from asking again while
            // the dialog is up. Setting calendarPermissionGranted makes handlePermissionRationale
            // return early.
            permissionRequested = true;
            calendarPermissionGranted = true;
        }
    }

    /**
     * Changes nothing without permissions2. Otherwise the edit buttons show outside detail mode,
     * and the detail buttons show only in detail mode when the event is deletable.
     */
    public void updateButtonVisibility() {
        if (!PermissionHelper.hasPermissions(this, CalendarPermissions.permissions2)) {
            return;
        }
        LinearLayout editActionBtns = findViewById(R.id.edit_action_btns);
        LinearLayout detailActionBtns = findViewById(R.id.detail_action_btns);
        ViewUtils.setVisibleOrGone(editActionBtns, !isDetailMode());
        ViewUtils.setVisibleOrGone(detailActionBtns, isDetailMode() && deletable);
    }

    public void updateFakeActionBar() {
        if (fakeActionBar != null) {
            fakeActionBar.setVisibility(isDetailMode() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Without READ_CALENDAR no menu is inflated. Done and cancel stay hidden in the menu because
     * the on-screen buttons carry them.
     */
    public final void inflateTitleMenu(Menu menu) {
        if (!PermissionHelper.hasPermissions(this, new String[] {"android.permission.READ_CALENDAR"})) {
            return;
        }
        getMenuInflater().inflate(R.menu.edit_event_title_bar, menu);
        menu.findItem(R.id.action_delete).setVisible(isDetailMode() && deletable);
        menu.findItem(R.id.action_done).setVisible(false);
        menu.findItem(R.id.action_cancel).setVisible(false);
    }

    /**
     * Must run before queryContactNames, since that method sizes contactResolved from the filtered
     * list. An entry with no second field is tested with an empty string. An entry is also dropped
     * when it matches the calendar's own account, even if it is otherwise valid.
     */
    public final void removeInvalidContacts() {
        int count = contactUris != null ? contactUris.size() : 0;
        boolean[] remove = new boolean[count];
        Arrays.fill(remove, false);

        boolean hasInValidReceiver = false;
        boolean hasOwnAccount = false;
        for (int i = 0; i < count; i++) {
            String[] parseName = contactUris.get(i).split(";");
            String email = parseName.length > 1 ? parseName[1] : "";
            if (Feature.isMSGReminderSupported()) {
                if (!CalendarUtils.isValidEmail(email)
                        && !CalendarUtils.isPhoneNumber(email)) {
                    remove[i] = true;
                    hasInValidReceiver = true;
                }
            } else if (!CalendarUtils.isValidEmail(email)) {
                remove[i] = true;
                hasInValidReceiver = true;
            }
            if (editFragment != null && editFragment.isCalendarNameMatch(email)) {
                remove[i] = true;
                hasOwnAccount = true;
            }
        }
        // Removes entries from the end backwards, so earlier indexes stay valid while items are
        // taken out.
        for (int i = count - 1; i >= 0; i--) {
            if (remove[i]) {
                contactUris.remove(i);
            }
        }
        // Only one toast is shown; the invalid-recipient message takes precedence over the
        // own-account message.
        if (hasInValidReceiver) {
            Toast.makeText(this, R.string.invalid_recipient_message, Toast.LENGTH_SHORT).show();
        } else if (hasOwnAccount) {
            Toast.makeText(this, R.string.unable_own_account_recipient, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * pos is the index the lookup was started with, so the label lands on the matching entry,
     * which must still exist at that index.
     */
    public final void appendContactLabel(int pos, String label) {
        if (!contactUris.isEmpty()) {
            String contact = contactUris.get(pos) + ";" + label;
            contactUris.set(pos, contact);
        }
    }

    /**
     * Created on the UI thread in queryContactNames, so AsyncQueryHandler delivers onQueryComplete
     * back on that thread, where contactUris is also changed.
     */
    public class ContactQueryHandler extends AsyncQueryHandler {
        public ContactQueryHandler(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        public void onQueryComplete(int pos, Object cookie, Cursor cursor) {
            // A null cursor returns without marking the position resolved, so allContactsResolved
            // stays false and contactsReady remains false.
            if (cursor == null) {
                return;
            }
            setContactResolved(pos);
            String resolvedLabel = cursor.moveToFirst() ? cursor.getString(0) : "";
            appendContactLabel(pos, resolvedLabel);
            if (allContactsResolved()) {
                if (editFragment != null) {
                    EditEventView view = editFragment.getEditView();
                    if (Feature.isMSGReminderSupported()) {
                        // With MSG reminders on, the contact id is stripped before the attendees
                        // are added; otherwise the full entries, id included, are passed to
                        // addAttendees.
                        ArrayList<String> each = stripContactIds(contactUris);
                        if (each != null && view != null) {
                            view.addAttendees(each);
                        }

                    } else {
                        if (view != null) {
                            view.addAttendees(contactUris);
                        }
                    }
                }
                contactsReady = true;
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Replaces the list, filters it, then starts one lookup per remaining entry; this order keeps
     * contactResolved the same size as the filtered list.
     */
    public void setContacts(ArrayList<String> contact) {
        this.contactUris = contact;
        removeInvalidContacts();
        queryContactNames();
    }

    /**
     * With permissions2 already held, it sets the requery preference only if a settings dialog had
     * been shown, then drops that dialog reference. Without them, it asks once with request code
     * 1103 until the result clears permissionRequested.
     */
    public final void requestCalendarPermission() {
        if (PermissionHelper.hasPermissions(this, CalendarPermissions.permissions2)) {
            if (permissionDialog != null) {
                CalendarUtils.setBooleanPreference(this, "need_requery_after_permission", true);
                permissionDialog = null;
            }
            return;
        }
        if (!permissionRequested) {
            calendarPermissionGranted = PermissionRequester.hasPermission(this,
                    "android.permission.READ_CALENDAR");
            PermissionRequester.requestPermissions(this, CalendarPermissions.permissions2, 1103);
            permissionRequested = true;
        }
    }

    public final void setContactResolved(int pos) {
        contactResolved.set(pos, Boolean.TRUE);
    }

    /**
     * Returns true for an empty list, and false as soon as any position is unresolved.
     */
    public final boolean allContactsResolved() {
        boolean all = true;
        for (boolean contactItem : contactResolved) {
            all = all && contactItem;
        }
        return all;
    }

    /**
     * Resets every flag to false at the current list size; this must happen before any lookup
     * starts.
     */
    public final void initContactResolved() {
        int count = contactUris.size();
        contactResolved = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            contactResolved.add(Boolean.FALSE);
        }
    }

    /**
     * Starts one asynchronous Data query per entry, with the token set to the entry's index and
     * the selection "_id=?" bound to field 0. contactUris must be non-null.
     */
    public final void queryContactNames() {
        initContactResolved();
        ContactQueryHandler contactQueryHandler = new ContactQueryHandler(
                getContentResolver());
        String[] projection =
                new String[] {
                        ContactsContract.Data.DISPLAY_NAME
                };
        int pos = 0;
        // An empty list leaves contactsReady as it was, because no callback will ever come back to
        // set it true again.
        if (contactUris.size() > 0) {
            contactsReady = false;
        }
        for (String item : contactUris) {
            String[] parseName = item.split(";");
            String contactId = parseName[0];
            contactQueryHandler.startQuery(pos++, null, ContactsContract.Data.CONTENT_URI, projection, "_id=?",
                    new String[] {
                            contactId
                    }, null);
        }
    }

    public final ArrayList<String> stripContactIds(ArrayList<String> contactUris) {
        if (contactUris == null) {
            return null;
        }
        int length = contactUris.size();
        ArrayList<String> contactList = new ArrayList<>();
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            String item = contactUris.get(i);
            String[] infos = item.split(";");
            int infoSize = infos.length;
            strBuilder.setLength(0);
            if (infoSize > 1) {
                for (int j = 1; j < infoSize; j++) {
                    strBuilder.append(infos[j]);
                    if (j < infoSize - 1) {
                        strBuilder.append(';');
                    }
                }
            }
            contactList.add(strBuilder.toString());
        }
        return contactList;
    }

    /**
     * Runs on the save dialog's positive button. It returns early when this is the only activity
     * in the top task and lock task mode is on.
     */
    public final void handleBackPress() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(20).get(0);
        if (info.numActivities == 1 && CalendarUtils.isInLockTaskMode(this)) {
            return;
        }
        if (Feature.isMSGReminderSupported()) {
            LogUtil.infoDetail("Calendar$EditEventActivity", "press onBackPressed");
            if (mode == 1 && editFragment != null) {
                if (!editFragment.promptSmsAttendees()) {
                    editFragment.saveIfChanged();
                }
                EditEventView view = editFragment.getEditView();
                // With MSG reminders on, any attendee emails keep the screen open after the save
                // attempt.
                if (view != null && view.getAttendeeEmails().size() > 0) {
                    return;
                }
            }
        } else if (mode == 1 && editFragment != null) {
            editFragment.saveIfChanged();
        }
        // The screen finishes unless it is in mode 1 and the fragment holds a save dialog.
        if (!isFinishing() && !isDestroyed()) {
            if (mode != 1 || editFragment == null
                    || editFragment.getSaveDialog() == null) {
                finish();
            }
        }
    }

    /**
     * Builds the EventInfo and also changes mode and detail mode as side effects.
     */
    public final CalendarController.EventInfo parseEventRequest(Bundle savedInstanceState) {
        CalendarController.EventInfo event = new CalendarController.EventInfo();
        long eventId = -1;
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            try {
                String id = data.getLastPathSegment();
                if (id != null) {
                    eventId = Long.parseLong(id);
                }
            } catch (NumberFormatException e) {
                // Not a numeric id; eventId stays -1
                eventId = -1;
            }
        } else if (savedInstanceState != null && savedInstanceState.containsKey("key_event_id")) {
            eventId = savedInstanceState.getLong("key_event_id");
        }

        long begin = intent.getLongExtra("beginTime", -1);
        long end = intent.getLongExtra("endTime", -1);
        // Detail mode is still its earlier value here, because setDetailMode runs further down.
        // Month 11 is December, since Calendar months start at 0.
        if (!isDetailMode()) {
            Calendar dateFuture = Calendar.getInstance(
                    TimeZone.getTimeZone(TimeUtils.getCurrentTimezone()));
            dateFuture.set(2036, 11, 31, 23, 59, 59);
            Calendar datePast = Calendar.getInstance(
                    TimeZone.getTimeZone(TimeUtils.getCurrentTimezone()));
            datePast.clear();
            datePast.set(1902, Calendar.JANUARY, 1, 0, 0, 0);
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(begin);
            // A begin time after 2036-12-31 23:59:59 or before 1902-01-01 00:00 local drops the
            // end time; begin itself is then clamped by clampTime.
            if (dateFuture.compareTo(date) == -1 || datePast.compareTo(date) == 1) {
                end = -1;
            }
        }
        if (begin != -1) {
            begin = clampTime(begin);
            event.startTime = new CalendarTime();
            event.startTime.setMillis(begin);
        }
        if (end != -1) {
            end = clampTime(end);
            event.endTime = new CalendarTime();
            event.endTime.setMillis(end);
        }
        event.eventId = eventId;
        if (intent.getBooleanExtra("allDay", false)) {
            event.flags = 16L;
        } else {
            event.flags = 0L;
        }
        // This branch covers intents with extras, with no action, or with ACTION_VIEW. An
        // ACTION_EDIT intent without extras only forces mode 1.
        if (intent.getExtras() != null || intent.getAction() == null ||
                intent.getAction().equals(Intent.ACTION_VIEW)) {
            if (intent.getLongExtra("edit_mode", -1) == 1L) {
                mode = 1;
            }

            boolean isEditMode = (eventId != -1) &&
                    !Intent.ACTION_EDIT.equals(intent.getAction());
            event.isTask = intent.getBooleanExtra("task", false);
            boolean detailMode = isEditMode ||
                    (intent.getBooleanExtra("DetailMode", false));
            boolean taskExpand = intent.getBooleanExtra("task_expand", false);

            setDetailMode(detailMode);

            if (taskExpand || detailMode) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            if (intent.getBooleanExtra("event_create", false)) {
                mode = 1;
                // The extra is cleared in the intent so that recreating the screen does not treat
                // it as a new creation again.
                intent.putExtra("event_create", false);
            }

            if (eventId != -1) {
                mode = 1;
            }

            // The span must be strictly greater than 86,400,000 ms and both times must be
            // positive; initFragment's own check uses at least one day.
            if (begin > 0 && end > 0 && (end - begin > 86400000L)) {
                mode = 1;
            }
        } else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_EDIT)) {
            mode = 1;
        }
        return event;
    }

    public boolean isDetailMode() {
        synchronized (lock) {
            return detailMode;
        }
    }

    /**
     * Hides the soft keyboard before the window goes away.
     */
    @Override
    public void finish() {
        EventViewUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.beginSection("onCreate.EditEventActivity");
        super.onCreate(savedInstanceState);
        CalendarApplication.setRefreshRequested(false);
        CalendarApplication.setResetRequested(false);
        if (!CalendarUtils.hasMinimumStorage()) {
            Toast.makeText(this, R.string.phone_memory_full, Toast.LENGTH_SHORT).show();
            finish();
        }
        setContentView(R.layout.edit_event_activity);
        doneButton = findViewById(R.id.action_done);
        cancelButton = findViewById(R.id.action_cancel);
        deleteButton = findViewById(R.id.action_delete);
        EventViewUtils.adjustToolbarInsets(this);
        getIntent();
        // Only permissionRequested is restored here; mode is restored in initFragment.
        if (savedInstanceState != null) {
            permissionRequested = savedInstanceState.getBoolean(
                    "key_permission_checked", false);
        }
        setupWindow();
        // initFragment runs before setupFakeActionBar, so detail mode is already set when the fake
        // bar's visibility is chosen.
        initFragment(savedInstanceState);
        setupFakeActionBar();
        postponeEnterTransition();
        Trace.endSection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        inflateTitleMenu(menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Frees the header bitmap's pixels and drops the reference before the activity is
        // destroyed.
        if (headerBitmap != null) {
            headerBitmap.recycle();
            headerBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                item.setEnabled(false);
                if (!contactsReady) {
                    break;
                }
                updateModeFromFragment();
                if (mode == 1 && editFragment != null) {
                    if (Feature.isMSGReminderSupported()) {
                        if (!editFragment.promptSmsAttendees()) {
                            editFragment.saveWithoutConfirm();
                        }
                    } else {
                        editFragment.saveWithoutConfirm();
                    }
                }
                break;
            case R.id.action_cancel:
                updateModeFromFragment();
                if (mode == 1 && editFragment != null) {
                    editFragment.reloadEvent();
                }
                return true;
            case R.id.action_delete:
                if (editFragment != null) {
                    editFragment.startConflictCheck();
                    CalendarUtils.insertSurveyLog(this, "DELE");
                }
                break;
            case android.R.id.home:
                if (!isFinishing()) {
                    finishAfterTransition();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionRequested = false;
        boolean granted = PermissionHelper.allGranted(grantResults);
        switch (requestCode) {
            case 4:
                if (granted) {
                    if (editFragment != null && editFragment.editView != null) {
                        editFragment.editView.refreshAttendeeStatuses();
                    }
                    return;
                }
                break;
            case 5:
                if (granted) {
                    if (editFragment != null && editFragment.editView != null) {
                        editFragment.editView.openMeetingInvitation();
                    }
                    return;
                }
                break;
            case 1103:
                // For 1103, a denial finishes the screen unless handlePermissionRationale showed
                // the settings dialog, which sets permissionRequested back to true.
                handleCalendarPermissionResult(permissions, grantResults);
                if (!granted) {
                    handlePermissionRationale(permissions);
                    if (!permissionRequested) {
                        finish();
                    }
                }
                return;
            case 1104:
                break;
            default:
                LogUtil.error("Calendar$EditEventActivity",
                        "Invalid permission request code!!! code : " + requestCode);
                return;
        }
        // Reached by 1104, and by 4 and 5 when not granted
        if (granted) {
            if (editFragment != null && editFragment.editView != null) {
                // A grant opens the contact picker. A denial, while the view is not finishing and
                // READ_CONTACTS is still missing, shows a settings dialog with request code 1 and
                // no-op callbacks.
                editFragment.editView.launchContactPicker(editFragment.editView.addButton2);
            }
        } else if (!editFragment.editView.isFinishing
                && !PermissionRequester.hasPermission(this,
                        "android.permission.READ_CONTACTS")) {
            PermissionSettingsDialog.createPermissionDialog(this, 1,
                    new String[] {
                            "android.permission.READ_CONTACTS"
                    },
                    EditEventActivity::ignoreDialogAccept,
                    EditEventActivity::ignoreDialogDismiss);
        }
    }

    /**
     * Skipped once calendarPermissionGranted is set, for example by a READ_CALENDAR grant in the
     * same result. When the system reports no rationale for some denied permission, the view is
     * marked finishing and the settings dialog is shown.
     */
    public final void handlePermissionRationale(String[] permissions) {
        if (calendarPermissionGranted) {
            return;
        }
        for (String permission : PermissionHelper.getDeniedPermissions(this, permissions)) {
            if (!shouldShowRequestPermissionRationale(permission)) {
                editFragment.editView.isFinishing = true;
                calendarPermissionGranted = true;
                break;
            }
        }
        if (calendarPermissionGranted) {
            showPermissionDialog();
        }
    }

    /**
     * Finds READ_CALENDAR's index in the result. A value of 0 is
     * PackageManager.PERMISSION_GRANTED. If the permission is absent, the index equals the array
     * length and nothing changes.
     */
    public final void handleCalendarPermissionResult(String[] permissions, int[] grantResults) {
        int permissionIndex = 0;
        for (String permission : permissions) {
            if ("android.permission.READ_CALENDAR".equals(permission)) {
                break;
            }
            ++permissionIndex;
        }
        if (permissionIndex < permissions.length && grantResults[permissionIndex] == 0) {
            CalendarUtils.setBooleanPreference(this, "need_requery_after_permission", true);
            calendarPermissionGranted = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestCalendarPermission();
        updateButtonVisibility();
        doneButton.setOnClickListener(actionClickListener);
        cancelButton.setOnClickListener(actionClickListener);
        deleteButton.setOnClickListener(actionClickListener);
    }

    public int getLatitude() {
        return 90000001;
    }

    public int getLongitude() {
        return 180000001;
    }

    /** No place is picked on this screen, so the event keeps the place it has. */
    public String getGeoInfo() {
        EventModel model = editFragment != null ? editFragment.eventModel : null;
        return model != null ? model.geoInfo : null;
    }

    /** True while one of this screen's dialogs (permissions, save confirmation) is up. */
    public boolean isPopupShowing() {
        return (permissionDialog != null && permissionDialog.isShowing()) || isSaveDialogShowing();
    }

    /** True while a view of this screen holds the focus. */
    public boolean isGlobalFocused() {
        return getCurrentFocus() != null;
    }

    /**
     * The fake bar's back button goes through onBackPressed, so it gets the same save prompt as
     * the system back key.
     */
    public void setupFakeActionBar() {
        fakeActionBar = findViewById(R.id.fake_action_bar);
        fakeActionBar.findViewById(R.id.action_back_button).setOnClickListener(clickedView -> onBackButtonClick(clickedView));
        updateFakeActionBar();
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        int focus = 9;
        actionViewFocus = focus;
        getIntent().putExtra("action_view_focus", actionViewFocus);
        actionViewFocus = -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (editFragment != null && resultCode != android.app.Activity.RESULT_CANCELED) {
                editFragment.updateViewMode();
            }
        }

        // For results other than RESULT_OK, only the focus hint is set per request code. Code 100
        // also clears the contact list and disables editing, and code 305 leaves read-only mode.
        if (resultCode != android.app.Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (contactUris != null) {
                        contactUris.clear();
                    }
                    if (editFragment != null) {
                        editFragment.setEditEnabled(false);
                        actionViewFocus = 4;
                    }
                    break;
                case 101:
                    actionViewFocus = 9;
                    break;
                case 132:
                    actionViewFocus = 5;
                    break;
                case 200:
                    actionViewFocus = 10;
                    break;
                case 305:
                    if (editFragment != null) {
                        EditEventView view = editFragment.getEditView();
                        if (view != null && view.editReminderState() != null) {
                            view.setReadOnlyMode(false);
                        }
                    }
                    break;
                default:
                    break;
            }
            if (actionViewFocus != -1) {
                getIntent().putExtra("action_view_focus", actionViewFocus);
                actionViewFocus = -1;
            }
            return;
        }

        switch (requestCode) {
            case 100: {
                actionViewFocus = 4;
                if (data != null && editFragment != null) {
                    ArrayList<String> contactinfo = new ArrayList<>();
                    Bundle b = data.getBundleExtra("result");
                    for (String key : b.keySet()) {
                        contactinfo.add(key + ";" + b.getStringArray(key)[1]);
                    }
                    setContacts(contactinfo);
                    editFragment.setEditEnabled(false);
                }
                break;
            }
            case 120: {
                if (data != null) {
                    LogUtil.infoDetail("Calendar$EditEventActivity", "get new ContactInfo from Contact");
                    Uri contactUri = data.getData();
                    if (editFragment != null) {
                        EditEventView view = editFragment.getEditView();
                        if (view != null) {
                            view.setPhotoUri(contactUri);
                        }
                    }
                }
                break;
            }
            case 132: {
                if (editFragment != null && data != null) {
                    EditEventView view = editFragment.getEditView();
                    if (view != null) {
                        // Missing extras default to the reminder-default resource parsed as an
                        // int, and to method 1.
                        int minutes = data.getIntExtra(
                                "extra_reminder_item_value",
                                Integer.parseInt(getString(
                                        R.string.preferences_default_reminder_default)));
                        int method = data.getIntExtra(
                                "extra_reminder_method_value",
                                1);

                        actionViewFocus = 5;
                        EventModel.Reminder entry = null;

                        // Rows are redrawn with a null entry when no Reminder was passed, or when
                        // the returned minutes or method differ from the passed Reminder.
                        if (data.getSerializableExtra("extra_reminder_entry") instanceof EventModel.Reminder) {
                            entry = (EventModel.Reminder) data.getSerializableExtra("extra_reminder_entry");
                            if (entry == null || minutes != entry.getMinutes()
                                    || method != entry.getMethod()) {
                                view.showReminderRows(minutes, method, entry);
                            }
                        } else {
                            view.showReminderRows(minutes, method, entry);
                        }
                    }
                }
                break;
            }
            case 200: {
                if (editFragment != null && data != null) {
                    EditEventView view = editFragment.getEditView();
                    if (view != null) {
                        int repeatMode = data.getIntExtra("extra_repeat_item_position", 0);
                        int customFreq = data.getIntExtra("extra_repeat_custom_freq", 0);
                        int customInterval = data.getIntExtra("extra_repeat_interval", 1);
                        boolean[] byDayOfWeek = data.getBooleanArrayExtra("extra_repeat_weekly_by_day_of_week");
                        int monthlySelector = data.getIntExtra("extra_repeat_monthly_selectionr", 0);

                        view.onRepeatSelected(repeatMode, customFreq, customInterval, byDayOfWeek, monthlySelector);
                        actionViewFocus = 10;
                    }
                }
                break;
            }
            case 305: {
                if (editFragment != null && data != null) {
                    EditEventView view = editFragment.getEditView();
                    if (view != null && view.editReminderState() != null) {
                        view.setReadOnlyMode(false);
                    }
                }
                final Intent finalData = data;
                // The time zone is applied 200 ms later through a Handler bound to the current
                // thread's looper; the intent is captured in a final local for the lambda.
                new Handler().postDelayed(() -> applyIntentTimeZone(finalData), 200L);
                actionViewFocus = 11;
                break;
            }
            default:
                break;
        }

        // The focus hint goes into the intent's "action_view_focus" extra, and the field is reset
        // to -1.
        if (actionViewFocus != -1) {
            getIntent().putExtra("action_view_focus", actionViewFocus);
            actionViewFocus = -1;
        }
    }

    private void applyIntentTimeZone(Intent data) {
        if (editFragment != null && data != null) {
            EditEventView view = editFragment.getEditView();
            if (view != null) {
                view.updateTimezone(data.getStringExtra("timezone"), true);
                view.refreshEventDetails();
            }
        }
    }

    /**
     * Discard finishes without saving, and save runs handleBackPress. Cancel falls to the default
     * case, and AlertDialog closes the dialog on its own.
     */
    private void onSaveDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                finish();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                handleBackPress();
                break;
            default:
                break;
        }
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setSaveEnabled(boolean enabled) {
        saveEnabled = enabled;
    }

    public int getMode() {
        return mode;
    }

    public boolean isSaveDialogShowing() {
        return saveConfirmDialog != null && saveConfirmDialog.isShowing();
    }

    /**
     * In detail mode this leaves at once. In edit mode, when hasEventChanged() is false it leaves
     * with a toast; otherwise it shows the save/discard/cancel dialog.
     */
    @Override
    public void onBackPressed() {
        // Presses that arrive while the screen is already finishing are ignored.
        if (this.isFinishing()) {
            return;
        }

        if (isDetailMode()) {
            super.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            DialogInterface.OnClickListener listener =
                    (dialog, which) -> onSaveDialogClick(dialog, which);
            if (mode == 1 && editFragment != null
                    && !editFragment.hasEventChanged()) {
                Toast.makeText(EditEventActivity.this, R.string.event_not_saved, Toast.LENGTH_SHORT)
                        .show();
                super.onBackPressed();
            } else {
                saveConfirmDialog = builder.setMessage(R.string.save_confirm_dialog_body)
                        .setPositiveButton(R.string.save, listener)
                        .setNegativeButton(R.string.discard, listener)
                        .setNeutralButton(R.string.cancel, listener).show();
                // A touch outside does not close the dialog; the user must pick save, discard or
                // cancel.
                saveConfirmDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public Bitmap getHeaderBitmap() {
        return headerBitmap;
    }

    public void setDetailMode(boolean detail) {
        synchronized (lock) {
            detailMode = detail;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        invalidateOptionsMenu();
        updateButtonVisibility();
    }

    // Keeps a time inside the supported range of 1902 to 2036
    public final long clampTime(long millis) {
        // Detail mode returns the value unchanged. Outside it, both out-of-range cases reset the
        // CalendarController.
        if (isDetailMode()) {
            return millis;
        }
        Calendar dateFuture = Calendar.getInstance(
                TimeZone.getTimeZone(TimeUtils.getCurrentTimezone()));
        dateFuture.set(2036, 11, 31, 23, 59, 59);
        Calendar datePast = Calendar.getInstance(
                TimeZone.getTimeZone(TimeUtils.getCurrentTimezone()));
        datePast.clear();
        datePast.set(1902, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millis);

        // A later time becomes midnight at the start of 2036-12-31 in the current zone, so
        // 2040-05-01 maps to 2036-12-31 00:00:00.
        if (dateFuture.compareTo(date) < 0) {
            CalendarController.getInstance(this).reset();
            dateFuture.set(Calendar.HOUR_OF_DAY, 0);
            dateFuture.set(Calendar.MINUTE, 0);
            dateFuture.set(Calendar.SECOND, 0);
            return dateFuture.getTimeInMillis();
        } else if (datePast.compareTo(date) > 0) {
            // An earlier time is replaced by the normalized CalendarTime built from the fields
            // given to setDateTime.
            CalendarController.getInstance(this).reset();
            CalendarTime startMillis = new CalendarTime();
            startMillis.setDateTime(0, 0, 0, 1, 0, 1902);
            return startMillis.normalize();
        }
        return millis;
    }

    /**
     * Accepting the settings dialog finishes the screen.
     */
    private void onDialogAccept(DialogInterface dialog, int id) {
        permissionRequested = false;
        finish();
    }

    /**
     * Clears the flag so the next onResume may request the permission again.
     */
    private void onDialogDismiss(DialogInterface dialog, int id) {
        permissionRequested = false;
    }

    /**
     * No-op callbacks for the contacts settings dialog, so closing it leaves the screen as it is.
     */
    public static void ignoreDialogAccept(DialogInterface dialog, int id) {
    }

    public static void ignoreDialogDismiss(DialogInterface dialog, int id) {
    }
}
