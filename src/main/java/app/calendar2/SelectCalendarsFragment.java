/*
 * Shows the device's calendars grouped by account in an expandable list and writes each calendar's
 * shown/hidden choice back to the calendar provider. A two-step async query fills the adapter:
 * token 1 reads calendar rows into records, then token 2 hands them on as a cookie to buildGroups,
 * which puts the local calendars plus a birthday entry in a device group, followed by one group
 * per remote account. Checkbox state lives in the adapter's group list and is written back by
 * applyChanges on pause, destroy and Up navigation. Account changes and provider changes both lead
 * to a fresh query, the former deferred through a stored preference until onResume.
 */
package app.calendar2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.common.view.RoundedCornerExpandableListView;
import com.samsung.android.calendar.R;

import app.calendar.util.ViewUtils;
import app.permission2.PermissionHelper;
import calendar.permission.CalendarPermissions;
import calendar.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public class SelectCalendarsFragment extends Fragment {
    private static final String KEY_DIALOG_STATE = "key_dialog_state";
    public Activity activity;
    public SelectCalendarsAdapter adapter;
    public boolean isDialog;
    /**
     * Group count after the last token-2 result; a different count makes every group expand again,
     * while an equal count leaves the user's expansion as it was.
     */
    public int lastGroupCount = 0;
    public RoundedCornerExpandableListView listView;
    /**
     * Filled by readCalendars from the local "My calendar" row and reused by
     * createBirthdayCalendar, which runs later in the same query result.
     */
    public int myCalendarColor;
    public boolean myCalendarVisible;
    public AsyncQueryHandler queryHandler;
    public final Uri tasksAccountsUri = Uri.parse("content://com.android.calendar/TasksAccounts");
    private final static String PREF_KEY_EXPAND_STATE = "key_expand_state";
    private final static String PREF_KEY_GROUP_STATE = "key_group_state";
    /**
     * Set when accounts change; onResume reloads it from the stored preference, so a change seen
     * while paused still leads to a requery.
     */
    public boolean requeryPending;

    /**
     * The dialog flag travels in the arguments so onAttach can read it again after the fragment is
     * recreated.
     */
    public static SelectCalendarsFragment newInstance(boolean isDialog) {
        SelectCalendarsFragment fragment = new SelectCalendarsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDialog", isDialog);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Dedupes accounts through containsAccount instead of the set's own equality, because
     * AccountKey does not override equals or hashCode. Example: records A (google, x@a), B
     * (LOCAL), C (google, x@a) give the device group first, then one node "x@a" with children A
     * and C. Keys keep first-seen order.
     */
    public final ArrayList<AccountQuery.AccountTreeNode> buildGroups(ArrayList<AccountQuery.AccountRecord> aList) {
        ArrayList<AccountQuery.AccountTreeNode> nodes = new ArrayList<>();
        nodes.clear();

        LinkedHashSet<AccountKey> accountKeySet = new LinkedHashSet<>();
        Iterator<AccountQuery.AccountRecord> it = aList.iterator();
        while (it.hasNext()) {
            AccountQuery.AccountRecord account = it.next();
            if (!account.accountType.equalsIgnoreCase("LOCAL")) {
                AccountKey accountKey = new AccountKey();
                accountKey.accountName = account.displayName;
                accountKey.accountType = account.accountType;
                if (!containsAccount(accountKeySet, accountKey)) {
                    accountKeySet.add(accountKey);
                }
            }
        }

        // The device group is added before the account groups, so it is always group 0;
        // hasNoCalendars depends on that position.
        addDeviceGroup(nodes, aList);

        for (AccountKey accountKey : accountKeySet) {
            String accountName = accountKey.accountName;
            String accountType = accountKey.accountType;

            AccountQuery.AccountTreeNode node = new AccountQuery.AccountTreeNode();
            node.accountName = accountName;
            node.title = getAccountTypeLabel(accountType);

            ArrayList<AccountQuery.AccountRecord> list = new ArrayList<>();
            it = aList.iterator();
            while (it.hasNext()) {
                AccountQuery.AccountRecord account = it.next();
                // Grouping is by the displayName field, which readCalendars fills from the
                // account_name column, together with the exact account type.
                if (accountName.equals(account.displayName) && accountType.equals(account.accountType)) {
                    list.add(account);
                }
            }
            node.level = 1;
            node.children = list;
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * Skips deleted rows, and when the cloud-sync feature check fails it also leaves out one
     * sign-in account type; rows are sorted by _id so group children keep a stable order.
     */
    public final void queryCalendars() {
        String selection = Feature.supportSamsungCloudDataSync(activity) ? "deleted!=1" : "deleted!=1 and account_type!='com.osp.app.signin'";
        queryHandler.startQuery(1, null, CalendarContract.Calendars.CONTENT_URI, AccountQuery.accountProjection, selection, null, "_id ASC");
    }

    /**
     * Linear scan with matches; a key whose name or type is null never matches, so each such
     * record adds its own key and its own group.
     */
    public static boolean containsAccount(Set<AccountKey> keySet, AccountKey accountKey) {
        Iterator<AccountKey> it = keySet.iterator();
        while (it.hasNext()) {
            if (it.next().matches(accountKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives a short label for two known account types and null for any other type, null included.
     */
    public final String getAccountTypeLabel(String accountType) {
        if (accountType == null) {
            return null;
        }
        if (accountType.equals("com.samsung.android.exchange")) {
            return "EAS";
        }
        if (accountType.equals("com.google")) {
            return "Google";
        }
        return null;
    }

    /**
     * Registered in onResume for the Calendars URI and its descendants, and unregistered in
     * onPause; each change starts a full requery.
     */
    public final ContentObserver calendarObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            queryCalendars();

        }
    };

    /**
     * Only marks a requery as pending, both in the field and in a preference, because the fragment
     * may be paused when accounts change; onResume acts on it.
     */
    public BroadcastReceiver accountsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SelectCalendarsFragment.this.requeryPending = true;
            CalendarUtils.setBooleanPreference(context, "key_requery_state", true);
        }
    };

    /**
     * Column values go into record fields under different names: accountName gets
     * calendar_displayName, displayName gets account_name, name gets ownerAccount, syncEvents gets
     * the visible column and visible gets sync_events. applyChanges relies on this same mapping
     * when it writes rows back.
     */
    public final ArrayList<AccountQuery.AccountRecord> readCalendars(Cursor cursor) {
        ArrayList<AccountQuery.AccountRecord> arrayList = new ArrayList<>();
        int columnID = cursor.getColumnIndexOrThrow("_id");
        int columnDisplayName = cursor.getColumnIndexOrThrow("calendar_displayName");
        int columnName = cursor.getColumnIndexOrThrow("name");
        int columnColor = cursor.getColumnIndexOrThrow("calendar_color");
        int columnAccountName = cursor.getColumnIndexOrThrow("account_name");
        int columnOwnerAccount = cursor.getColumnIndexOrThrow("ownerAccount");
        int columnVisible = cursor.getColumnIndexOrThrow("visible");
        int columnAccountType = cursor.getColumnIndexOrThrow("account_type");
        int columnSyncEvents = cursor.getColumnIndexOrThrow("sync_events");
        Resources res = activity.getResources();
        while (cursor.moveToNext()) {
            int colorIndex = cursor.getInt(columnColor);

            // for calendar & account entity
            if (colorIndex == 0) {
                // A stored color of 0 is replaced by the app's event_center color, so no calendar
                // is shown without a color.
                colorIndex = res.getColor(R.color.event_center);
            }

            AccountQuery.AccountRecord accountRecord = new AccountQuery.AccountRecord();
            accountRecord.id = cursor.getLong(columnID);
            accountRecord.accountName = cursor.getString(columnDisplayName);
            accountRecord.ownerAccount = cursor.getString(columnName);
            accountRecord.colorIndex = colorIndex;
            accountRecord.displayName = cursor.getString(columnAccountName);
            accountRecord.name = cursor.getString(columnOwnerAccount);
            accountRecord.syncEvents = cursor.getInt(columnVisible) != 0;
            accountRecord.visible = cursor.getInt(columnSyncEvents) != 0;
            accountRecord.accountType = cursor.getString(columnAccountType);
            accountRecord.isTask = false;
            accountRecord.isPrimary = true;

            // Unless the sales-code check passes, the calendar whose display name is "Indian
            // Holiday" is dropped from the list; it is still read, so the "My calendar" check
            // below runs for it.
            if (!Feature.isINDIAsalesCode()) {
                if (!"Indian Holiday".equals(accountRecord.accountName)) {
                    arrayList.add(accountRecord);
                }
            } else {
                arrayList.add(accountRecord);
            }

            // Keeps the color and the shown state of the local "My calendar" row for the birthday
            // entry.
            if ("My calendar".equals(accountRecord.displayName) && accountRecord.accountType.equalsIgnoreCase("LOCAL")) {
                myCalendarColor = accountRecord.colorIndex;
                myCalendarVisible = accountRecord.syncEvents;
            }
        }
        return arrayList;
    }

    /**
     * Starts at true and turns false as soon as any record in any group, the birthday entry
     * included, is unchecked; an empty node list leaves it true.
     */
    public final void updateSelectAllState(ArrayList<AccountQuery.AccountTreeNode> nodes) {
        boolean allChecked = true;

        Iterator<AccountQuery.AccountTreeNode> it = nodes.iterator();
        while (it.hasNext()) {
            AccountQuery.AccountTreeNode node = it.next();
            Iterator<AccountQuery.AccountRecord> it2 = node.children.iterator();
            while (true) {
                if (it2.hasNext()) {
                    if (!it2.next().syncEvents) {
                        allChecked = false;  // the loop can be interrupted because of this
                        // Ends only the scan of this group's children; the outer loop goes on, but
                        // allChecked can no longer go back to true.
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        adapter.setAllChecked(allChecked);
    }

    /**
     * Token 1 results are calendar rows; token 2 results arrive with the records from token 1 as
     * the cookie.
     */
    public class CalendarQueryHandler extends AsyncQueryHandler {

        public CalendarQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            super.onQueryComplete(token, cookie, cursor);
            if (cursor == null) {
                return;
            }

            // Once the fragment is detached the cursor is closed and nothing is touched, since the
            // adapter and list view may be gone.
            if (!isAdded()) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return;
            }

            switch (token) {
                case 1:
                    // Calendars read; the second query carries them as cookie to build the groups
                    queryHandler.startQuery(2, readCalendars(cursor), CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
                    // The token-2 query above has already taken the records, so closing this
                    // cursor now loses nothing.
                    cursor.close();
                    break;
                case 2:
                    // Only the cookie is used here; the cursor of this second query is never read,
                    // just closed.
                    ArrayList<AccountQuery.AccountRecord> accountList = (ArrayList) cookie;
                    ArrayList<AccountQuery.AccountTreeNode> nodes = buildGroups(accountList);
                    adapter.setGroups(nodes);
                    updateSelectAllState(nodes);
                    cursor.close();

                    int groupCount = adapter.getGroupCount();
                    if (groupCount != lastGroupCount) {
                        lastGroupCount = groupCount;
                        // Expands every group when the count changed, e.g. from 2 to 3 after an
                        // account is added; requeryPending is cleared only on this path.
                        for (int i = 0; i < groupCount; i++) {
                            listView.expandGroup(i);
                        }
                        requeryPending = false;
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * Checks only group 0, the device group; true for a null or empty list or when group 0 has no
     * children.
     */
    public static boolean hasNoCalendars(ArrayList<AccountQuery.AccountTreeNode> arrayList) {
        if (arrayList == null || arrayList.isEmpty() || arrayList.get(0).children == null || arrayList.get(0).children.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Takes the records that CalendarColors.isLocalAccountType accepts and always appends the
     * birthday entry, so this group is never empty when built here.
     */
    public final void addDeviceGroup(ArrayList<AccountQuery.AccountTreeNode> nodes, ArrayList<AccountQuery.AccountRecord> aList) {
        AccountQuery.AccountTreeNode node = new AccountQuery.AccountTreeNode();
        node.accountName = "My device";
        node.level = 2;

        ArrayList<AccountQuery.AccountRecord> list = new ArrayList<>();
        Iterator<AccountQuery.AccountRecord> it = aList.iterator();
        while (it.hasNext()) {
            AccountQuery.AccountRecord account = it.next();
            if (CalendarColors.isLocalAccountType(account.accountType)) {
                list.add(account);
            }
        }

        list.add(createBirthdayCalendar());

        node.children = list;
        nodes.add(node);
    }

    /**
     * A record that no provider row backs: its id stays at the default, and its accountType marker
     * makes applyChanges store a preference instead of updating a row.
     */
    public final AccountQuery.AccountRecord createBirthdayCalendar() {
        AccountQuery.AccountRecord birthdayCalendar = new AccountQuery.AccountRecord();

        // Assing basic params
        birthdayCalendar.accountName = getResources().getString(R.string.calendar_contact_birthday);
        birthdayCalendar.colorIndex = myCalendarColor;
        birthdayCalendar.isTask = false;

        // Add visibility track to save visibility state
        birthdayCalendar.accountType = "contact_birthday";
        // Checked when contact events are not hidden; isPrimary carries the shown state of the
        // local calendar.
        birthdayCalendar.syncEvents = !CalendarUtils.isHideContactsEvents(getActivity());
        birthdayCalendar.isPrimary = myCalendarVisible;

        return birthdayCalendar;
    }

    /**
     * Creates the adapter before setupListView, which needs it for the headers and setAdapter.
     */
    public View inflateView(Activity activity) {
        View view = ViewUtils.inflateLayoutStandalone(getActivity(), R.layout.select_calendars_expandable_fragment);
        adapter = new SelectCalendarsAdapter(activity);
        setupListView(view);
        return view;
    }

    /**
     * One entry per adapter group, in group order, saved next to the group list so
     * restoreExpandState can replay it.
     */
    public final boolean[] getExpandedStates() {
        int groupCount = adapter.getGroupCount();
        boolean[] expandedList = new boolean[groupCount];

        for (int i = 0; i < groupCount; i++) {
            expandedList[i] = listView.isGroupExpanded(i);
        }

        return expandedList;
    }

    /**
     * Opens the system add-account screen, limited to accounts that sync the calendar authority;
     * if no activity handles it, the error is printed and the tap has no effect.
     */
    public void openAddAccount() {
        Intent settingsIntent = new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
        settingsIntent.putExtra("authorities", new String[]{CalendarContract.AUTHORITY});
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            startActivity(settingsIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.manage_calendar_menu, menu);

        // In emergency mode the add-account action is hidden, matching setupListView, which then
        // leaves out the footer.
        if (CalendarUtils.isEmergencyModeActive(this.activity)) {
            menu.findItem(R.id.add_account).setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!isAdded()) {
            return null;
        }

        // A saved flag wins over the arguments read in onAttach.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_DIALOG_STATE)) {
            isDialog = savedInstanceState.getBoolean(KEY_DIALOG_STATE);
        }

        // In dialog mode no list, adapter or query handler is created, which is why applyChanges
        // and onResume check for null.
        if (this.isDialog) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        View view = inflateView(getActivity());

        this.queryHandler = new CalendarQueryHandler(getActivity().getContentResolver());

        restoreState(savedInstanceState);
        return view;
    }

    /**
     * Without saved state, or when the saved group 0 has no calendars, the list is queried again;
     * otherwise the saved groups and expansion are shown without a query.
     */
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ArrayList<AccountQuery.AccountTreeNode> nodes = savedInstanceState.getParcelableArrayList(PREF_KEY_GROUP_STATE);
            if (hasNoCalendars(nodes)) {
                queryCalendars();
            } else {
                adapter.setGroups(nodes);

                boolean[] expandState = savedInstanceState.getBooleanArray(PREF_KEY_EXPAND_STATE);
                if (expandState != null) {
                    restoreExpandState(expandState);
                }
            }
        } else {
            queryCalendars();
        }
    }

    /**
     * Replays the saved array; groups beyond its length are left as they are.
     */
    public final void restoreExpandState(boolean[] expandState) {
        for (int i = 0; i < expandState.length; i++) {
            if (expandState[i]) {
                listView.expandGroup(i);
            } else {
                listView.collapseGroup(i);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Writes pending choices once more before the receiver registered in onAttach is removed.
        applyChanges();

        activity.unregisterReceiver(this.accountsReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuId = menuItem.getItemId();
        // Up saves the choices before the activity closes; requireNonNull throws if the fragment
        // is no longer attached.
        if (menuId == android.R.id.home) {
            applyChanges();
            Objects.requireNonNull(getActivity()).finish();
            return true;
        }
        if (menuId != R.id.add_account) {
            return false;
        }
        openAddAccount();
        return true;
    }

    @Override
    public void onPause() {
        // Updates are queued before the observer is removed.
        applyChanges();

        activity.getContentResolver().unregisterContentObserver(this.calendarObserver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.getContentResolver().registerContentObserver(CalendarContract.Calendars.CONTENT_URI, true, this.calendarObserver);

        // Runs only if a list exists; the stored flag is cleared only after a query starts, so in
        // dialog mode it stays set.
        this.requeryPending = CalendarUtils.getBooleanPreference(getActivity(), "key_requery_state", false);
        if (this.requeryPending && queryHandler != null) {
            queryCalendars();
            CalendarUtils.setBooleanPreference(getActivity(), "key_requery_state", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lists exist only outside dialog mode; the dialog flag is saved in every case.
        if (adapter != null && listView != null) {
            outState.putBooleanArray(PREF_KEY_EXPAND_STATE, getExpandedStates());
            outState.putParcelableArrayList(PREF_KEY_GROUP_STATE, adapter.getGroupList());
        }
        outState.putBoolean(KEY_DIALOG_STATE, isDialog);
    }

    /**
     * Does nothing without the calendar permissions, without a built list, or without groups. Each
     * provider row gets one async update with token 3, and the birthday entry becomes a preference
     * plus a share broadcast.
     */
    public void applyChanges() {
        if (!PermissionHelper.hasPermissions(activity, CalendarPermissions.permissions2)) {
            return;
        }

        if (adapter == null || queryHandler == null) {
            return;
        }

        ArrayList<AccountQuery.AccountTreeNode> groupList = adapter.getGroupList();
        if (groupList == null) {
            return;
        }

        Iterator<AccountQuery.AccountTreeNode> it = groupList.iterator();
        while (it.hasNext()) {
            AccountQuery.AccountTreeNode node = it.next();
            if (node != null && node.children != null) {
                for (AccountQuery.AccountRecord account : node.children) {
                    if (account.accountType.equals("contact_birthday")) {
                        CalendarUtils.setBooleanPreference(getActivity(), "preferences_hide_contacts_events", !account.syncEvents);
                        PreferenceUtils.sendChangeShareBroadcast(getActivity(), "preferences_hide_contacts_events", String.valueOf(!account.syncEvents));
                    } else {
                        ContentValues values = new ContentValues();
                        // Because syncEvents was read from the visible column, the checkbox goes
                        // back to visible; sync_events, read into the visible field, is only
                        // switched on, never off. Example: a row with visible=0 and sync_events=0
                        // that the user checks gets visible=1 and sync_events=1.
                        int value = account.syncEvents ? 1 : 0;
                        Uri uri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, account.id);
                        values.put("visible", value);
                        if (!account.visible && account.syncEvents) {
                            values.put("sync_events", value);
                        }
                        queryHandler.startUpdate(3, null, uri, values, null, null);
                    }
                }
            }
        }
    }

    public void setupListView(View view) {
        listView = view.findViewById(R.id.listView);

        // Headers and footer are added before setAdapter, which older platform versions require
        // for list header views.
        if (!CalendarUtils.isEmergencyModeActive(this.activity)) {
            adapter.addAddAccountHeader(listView);
            listView.addFooterView(adapter.addAccountHeader);
        }

        adapter.addAllCalendarsHeader(listView);
        listView.addHeaderView(adapter.allCalendarsHeader);

        listView.setItemsCanFocus(true);
        listView.setAdapter(adapter);

        // Returning true consumes group clicks, so tapping a group header neither expands nor
        // collapses it; expansion is set only in code.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int position, long id) {
                return true;
            }
        });
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
        Bundle arg = getArguments();
        if (arg != null) {
            isDialog = arg.getBoolean("isDialog");
        }
        // The options menu is offered only outside dialog mode.
        setHasOptionsMenu(!isDialog);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.accounts.LOGIN_ACCOUNTS_CHANGED");
        // Pairs with the unregisterReceiver in onDestroy.
        activity.registerReceiver(this.accountsReceiver, filter);
    }

    public static class AccountKey {
        public String accountName;
        public String accountType;

        /**
         * True only when the other key's name and type are both non-null and equal to this key's;
         * a null in the other key never matches.
         */
        public boolean matches(AccountKey accountKey) {
            if (accountKey != null && accountKey.accountName != null && accountKey.accountType != null && accountKey.accountName.equals(accountName) && accountKey.accountType.equals(accountType)) {
                return true;
            }
            return false;
        }
    }
}
