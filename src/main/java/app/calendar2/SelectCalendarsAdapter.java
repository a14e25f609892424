/*
 * Backs an expandable list in which each group is an account and each child is one of its
 * calendars, with a header switch that selects or clears everything. Group rows show a switch that
 * is on only when all of the group's calendars have syncEvents set. Child rows show a tinted
 * checkbox and open a colour picker that writes the chosen colour to the calendar provider.
 * Checkbox and switch changes edit the AccountRecord objects in place, then updateSelectAllState
 * re-derives the header switch and every group's expanded flag and refreshes the list. Callers
 * must hand in data through setGroups, and call addAllCalendarsHeader first if they want the
 * select-all switch.
 */
package app.calendar2;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.calendar.CalendarUtils;
import com.android.calendar.colorpicker.CalendarColorPickerDialog;
import com.samsung.android.libcalendar.platform.view.roundedcorner.RoundedCornerLinearLayout;
import com.samsung.android.calendar.R;

import app.calendar2.AccountQuery.AccountRecord;
import app.calendar2.AccountQuery.AccountTreeNode;
import util.ContextUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adapter over a list of AccountTreeNode groups; group and child ids are plain positions, so the
 * ids shift whenever the list changes.
 */
public class SelectCalendarsAdapter extends BaseExpandableListAdapter {

    /**
     * The same object as host; the constructor casts it, so any Context other than a
     * FragmentActivity fails with ClassCastException.
     */
    public Context context = null;
    public LayoutInflater inflater = null;
    /**
     * Stays null until setGroups; only the count methods and the check listeners guard against
     * null, so the other methods expect it to be set.
     */
    public ArrayList<AccountTreeNode> groups = null;
    /**
     * Null until addAllCalendarsHeader runs; every use of it is guarded, so the adapter also works
     * without the header.
     */
    public Switch selectAllSwitch = null;
    public View addAccountHeader = null;
    public View allCalendarsHeader = null;
    public AccessibilityManager accessibilityManager = null;
    public FragmentActivity host = null;

    /**
     * Listener for the header switch; updateSelectAllState and setAllChecked detach and reattach
     * it around programmatic changes so that those changes do not loop back here.
     */
    public final OnCheckedChangeListener selectAllListener =
            new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (accessibilityManager.isEnabled()) {
                    buttonView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                }

                // Runs after the accessibility event so the focus announcement still happens
                // before any data exists.
                if (groups == null) {
                    return;
                }
                boolean selectAllChecked = selectAllSwitch.isChecked();
                Iterator<AccountTreeNode> i = groups.iterator();
                while (i.hasNext()) {
                    AccountTreeNode group = i.next();
                    // Groups take the switch state first; updateSelectAllState then recomputes the
                    // same flags from the children, so the two agree once all children are set.
                    group.expanded = selectAllChecked;
                }
                // Writes syncEvents on every calendar, then re-syncs the switch and refreshes the
                // list in one pass.
                setCalendarsChecked(groups, selectAllChecked);
                updateSelectAllState();
            }
    };

    public SelectCalendarsAdapter(Context context) {
        this.host = (FragmentActivity)context;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        accessibilityManager = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * Fills an account_list_item view from one record; getChildView calls it last, so the text,
     * sizes and enabled states set here override anything set earlier on the same view.
     */
    public static void bindAccountItem(AccountRecord account, final View view, Context context) {
        String displayName = account.accountName;
        String accountType = account.accountType;
        Boolean syncEvents = account.syncEvents;

        ContextUtils.init(context);

        LinearLayout textWrapperView = (LinearLayout) view.findViewById(R.id.account_text_wrapper);
        TextView nameTextView = (TextView) view.findViewById(R.id.account_title);
        String displayNameTemp = null;
        if (displayName != null) {
            Resources res = view.getResources();
            // Only these exact stored names are swapped for localized strings; any other name, and
            // a null name, is shown as it is.
            if (("My calendar").equals(displayName)) {
                displayNameTemp = res.getString(R.string.my_calendars);
            } else if (("My calendars (personal)").equals(displayName)) {
                displayNameTemp = res.getString(R.string.my_calendar_knox);
            } else if (("My calendars (KNOX)").equals(displayName)) {
                // The same format string serves two names, with the suffix passed as the argument;
                // for "My calendars (KNOX II)" the argument is "KNOX II".
                displayNameTemp = String.format(res.getString(R.string.my_calendar_knox_two_mode), "KNOX");
            } else if (("My calendars (KNOX II)").equals(displayName)) {
                displayNameTemp = String.format(res.getString(R.string.my_calendar_knox_two_mode), "KNOX II");
            } else if (("Indian Holiday").equals(displayName)) {
                displayNameTemp = res.getString(R.string.in_calendar_name);
            }

            if (displayNameTemp != null) {
                displayName = displayNameTemp;
            }
        }

        // The contact-birthday account type always gets the localized birthday label, even when
        // the name above was already replaced; accountType must be non-null here.
        if (accountType.equalsIgnoreCase("contact_birthday")) {
            displayName = view.getResources().getString(R.string.calendar_contact_birthday);
        }

        CheckBox checkBox1 =  (CheckBox) view.findViewById(R.id.account_color_button);
        CheckBox checkBox2 =  (CheckBox) view.findViewById(R.id.account_color);

        // Both checkboxes are set to the record's state; getChildView shows only one of them,
        // depending on whether the colour can be changed.
        checkBox1.setChecked(syncEvents);
        checkBox2.setChecked(syncEvents);
        nameTextView.setText(displayName);

        Resources res = view.getResources();
        // Local and birthday accounts use the single-line height and text size; every other type
        // gets the two-line sizes.
        if (accountType.equalsIgnoreCase(CalendarContract.ACCOUNT_TYPE_LOCAL)
                || accountType.equalsIgnoreCase("contact_birthday")) {
            textWrapperView.setMinimumHeight(res.getDimensionPixelSize(R.dimen.account_list_item_height));
            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.account_list_item_account_text_size_main));
        } else {
            textWrapperView.setMinimumHeight(res.getDimensionPixelSize(R.dimen.winset_list_item_two_lines_min_height));
            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.account_list_item_account_text_size_two_line));
        }

        // The visible flag greys out the whole row; the local calendar's listener sets it for the
        // birthday account, so that row is disabled while the local calendar is unchecked.
        view.setEnabled(account.visible);
        nameTextView.setEnabled(account.visible);
        checkBox1.setEnabled(account.visible);
        checkBox2.setEnabled(account.visible);

        View v = view.findViewById(R.id.account_layout_id);
        v.setEnabled(account.visible);
    }

    /**
     * Tasks and the birthday account can never be recoloured; any other account qualifies if it is
     * the local "my calendar" or if CalendarColors.canBeEdited allows it for the host.
     */
    public final boolean isColorChangeable(AccountRecord account) {
        if (account.isTask) {
            return false;
        }
        if ("contact_birthday".equalsIgnoreCase(account.accountType)) {
            return false;
        }

        return CalendarColors.isLocalMyCalendar(account) || CalendarColors.canBeEdited(account, host);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups == null) {
            return 0;
        }
        ArrayList<AccountRecord> list = groups.get(groupPosition).children;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final View v;
        RoundedCornerLinearLayout layout;
        // Recycled views are only reused in left-to-right layouts; in RTL every row is inflated
        // afresh.
        if (convertView == null || CalendarUtils.isRtlLayout()) {
            v = inflater.inflate(R.layout.account_list_item, parent, false);
        } else {
            v = convertView;
        }
        AccountTreeNode node = groups.get(groupPosition);
        final AccountRecord account = node.children.get(childPosition);

        layout = (RoundedCornerLinearLayout) v.findViewById(R.id.account_layout_id);
        layout.setVisibility(View.VISIBLE);

        final View divider = v.findViewById(R.id.divider);
        // Hides the divider under the last child of each group except the final group, where it
        // stays visible.
        if (isLastChild && groupPosition != getGroupCount() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        v.getResources();
        View space = v.findViewById(R.id.space);
        int ccScope = 0;

        // Only the last child of a non-final group gets the spacer and a corner value of 12; all
        // other children pass 0 to setRoundedCorners.
        if (childPosition == getChildrenCount(groupPosition) - 1 && groupPosition != getGroupCount() - 1) {
            space.setVisibility(View.VISIBLE);
            ccScope = 12;
        } else {
            space.setVisibility(View.GONE);
        }
        layout.setRoundedCorners(ccScope);

        // Built anew for each bind, so it closes over this row's record rather than over whatever
        // the recycled view held before.
        final OnCheckedChangeListener checkedListener =
                new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes straight into the shared record; nothing is saved here, the value only
                // lives in the groups list.
                account.syncEvents = isChecked;
                // Only non-local accounts are logged, with one tag for enable and another for
                // disable.
                if (!account.accountType.equalsIgnoreCase(CalendarContract.ACCOUNT_TYPE_LOCAL)) {
                    if (account.syncEvents) {
                        CalendarUtils.logSurveyWithExtra(host, "ACCE", account.accountType);
                    } else {
                        CalendarUtils.logSurveyWithExtra(host, "ACCD", account.accountType);
                    }
                }
                if (accessibilityManager.isEnabled()) {
                    buttonView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                // Toggling the local calendar mirrors its state into the birthday account's
                // visible flag and redraws, so that row turns enabled or disabled.
                if (CalendarColors.isLocalMyCalendar(account)) {
                    final AccountRecord birthdayAcc = getBirthdayAccount();
                    if (birthdayAcc != null) {
                        birthdayAcc.visible = account.syncEvents;
                    }

                    SelectCalendarsAdapter.this.notifyDataSetChanged();
                }
                updateSelectAllState();
            }
        };

        int color = account.colorIndex;

        // The changeable checkbox handles clicks and colour, while the other is shown as a
        // fixed-colour indicator; exactly one of the two is visible.
        boolean changeable = isColorChangeable(account);
        final CheckBox checkBox1 =  (CheckBox) v.findViewById(R.id.account_color_button);
        final CheckBox checkBox2 =  (CheckBox) v.findViewById(R.id.account_color);
        checkBox1.setVisibility(changeable ? View.VISIBLE : View.GONE);
        checkBox2.setVisibility(changeable ? View.GONE : View.VISIBLE);
        checkBox1.setFocusable(false);
        final ColorStateList colorStateList = ColorStateList.valueOf(color);

        // Listeners are cleared before setChecked so that rebinding a recycled row does not fire
        // the previous row's listener and overwrite its record.
        checkBox1.setOnCheckedChangeListener(null);
        checkBox2.setOnCheckedChangeListener(null);
        checkBox1.setChecked(account.syncEvents);
        checkBox2.setChecked(account.syncEvents);
        if (changeable) {
            // The changeable checkbox gets checkedListener only at the end of the method, after
            // all state is set.
            checkBox1.setButtonTintList(colorStateList);
            checkBox1.setFocusable(true);
        } else {
            checkBox2.setButtonTintList(colorStateList);
            checkBox2.setOnCheckedChangeListener(checkedListener);
            checkBox2.setFocusable(false);
        }

        OnClickListener colorClickListener;
        // The palette is built when the row is bound, not when the user clicks, and the click
        // listener keeps it.
        if (isColorChangeable(account)) {
            int colorIndex = color;

            // [0] holds the colour values, [1] the matching colour names
            int[][] colorCache;
            // Accounts accepted by isGoogleAccount use the colours queried for that account and no
            // name array; others use the fixed palette with name resource ids. In both cases
            // appendIfMissing is passed the current colour.
            if (CalendarColors.isGoogleAccount(account)) {
                colorCache = CalendarColors.appendIfMissing(
                        CalendarColors.queryAccountColors(context, account.accountType, account.displayName)
                        , null, account.colorIndex);
            } else {
                colorCache = CalendarColors.appendIfMissing(CalendarColors.colorValues, CalendarColors.___colorNameResIds, account.colorIndex);
            }
            final int[] colorValues = colorCache[0];
            final int[] colorNames = colorCache[1];

            colorClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CalendarColorPickerDialog.ColorCallback callback = new CalendarColorPickerDialog.ColorCallback() {
                        @Override
                        public void onColorChanged(int position, int color) {
                            final ContentResolver resolver = context.getContentResolver();
                            ContentValues values = new ContentValues();
                            Uri uri = Calendars.CONTENT_URI;
                            values.put(Calendars.CALENDAR_COLOR, colorValues[position]);
                            // For these accounts the update goes through the sync-adapter URI
                            // built from the account's name and type, and also stores position + 1
                            // as the colour key.
                            if (CalendarColors.isGoogleAccount(account)) {
                                uri = CalendarColors.buildSyncAdapterUri(uri, account.displayName, account.accountType);
                                values.put(Calendars.CALENDAR_COLOR_KEY, position + 1);
                            }
                            // The update is limited to this calendar's _ID, so only this row's
                            // calendar changes.
                            resolver.update(uri, values, Calendars._ID + "=" + account.id, null);
                        }
                    };

                    final long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
                    final int defaultColor = -1;
                    final DialogFragment fragment = CalendarColorPickerDialog.
                                            newInstance(packedPosition,
                                                        callback,
                                                        false,
                                                        colorValues,
                                                        colorNames,
                                                        colorIndex,
                                                        defaultColor,
                                                        host.getResources().getConfiguration().orientation
                                            );
                    final FragmentManager manager = host.getSupportFragmentManager();
                    // Before the dialog opens, pending selection changes in the open
                    // SelectCalendarsFragment are applied, so the redraw caused by the colour
                    // update does not lose them.
                    final Fragment f = manager.findFragmentByTag("Calendar$ExpandableSelectCalendarsFragment");
                    if (f != null && f instanceof SelectCalendarsFragment) {
                        ((SelectCalendarsFragment) f).applyChanges();
                    }
                    // Flushes queued fragment transactions so that show() runs on a settled
                    // manager.
                    manager.executePendingTransactions();
                    fragment.show(manager, "Calendar$ColorPickerDialog");
                }
            };
        } else {
            // Accounts that cannot be recoloured only show a toast when their row is tapped.
            colorClickListener = new OnClickListener() {
                public void onClick(View v) {
                    Toast.makeText(context, R.string.color_change_message, Toast.LENGTH_SHORT).show();
                }
            };
        }
        checkBox1.setOnCheckedChangeListener(checkedListener);
        layout.setOnClickListener(colorClickListener);
        checkBox1.setClickable(true);
        // Links focus between the checkbox and the row so keyboard navigation moves between the
        // two controls.
        checkBox1.setNextFocusRightId(R.id.account_layout_id);
        layout.setNextFocusLeftId(R.id.account_color_button);
        bindAccountItem(account, v, context);
        return v;
    }

    public ArrayList<AccountTreeNode> getGroupList() {
        return groups;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, final ViewGroup parent) {
        AccountTreeNode accountGroup = groups.get(groupPosition);
        GroupHolder holder = null;
        if (view == null || !(view instanceof LinearLayout)) {
            view = null;
        } else {
            holder = (GroupHolder)view.getTag();
        }
        if (holder == null) {
            view = inflater.inflate(R.layout.select_calendars_group_item, parent, false);
            holder = new GroupHolder();
            view.setTag(holder);
        }

        GroupHolder.setContainer(holder, (RoundedCornerLinearLayout) view.findViewById(R.id.account_layout));
        // The container gets a corner value of 3 and a top padding equal to the subheader margin,
        // on every bind.
        GroupHolder.getContainer(holder).setRoundedCorners(3);

        Resources res = context.getResources();
        GroupHolder.getContainer(holder).setPaddingRelative(
                0, res.getDimensionPixelSize(R.dimen.agenda_list_subheader_top_margin), 0, 0);
        GroupHolder.getContainer(holder).setVisibility(View.VISIBLE);
        GroupHolder.getContainer(holder).setFocusable(true);
        // Tapping the container routes to the list's own item click for this group, at its flat
        // position, so the list's group click handling runs.
        GroupHolder.getContainer(holder).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExpandableListView listView = (ExpandableListView) parent;
                        long pos = ExpandableListView.getPackedPositionForGroup(groupPosition);
                        listView.performItemClick(
                                view, listView.getFlatListPosition(pos), listView.getSelectedId());
                    }
            }
        );

        GroupHolder.setTitle(holder, (TextView) view.findViewById(R.id.calendar_account));
        GroupHolder.setSubtitle(holder, (TextView) view.findViewById(R.id.calendar_account_title_sub));
        GroupHolder.setToggle(holder, (Switch) view.findViewById(R.id.select_group_switch));

        // In RTL both text views get an end margin equal to their start margin.
        if (CalendarUtils.isRtlLayout()) {
            applyEndMargin(GroupHolder.getTitle(holder));
            applyEndMargin(GroupHolder.getSubtitle(holder));
        }

        GroupHolder.setIcon(holder, (ImageView) view.findViewById(R.id.account_icon));
        if (GroupHolder.getIcon(holder) != null) {
            // The icon is cleared and hidden on every bind, so a recycled view never shows an old
            // image.
            GroupHolder.getIcon(holder).setImageDrawable(null);
            GroupHolder.getIcon(holder).setVisibility(View.INVISIBLE);
        }

        bindGroupTitle(holder, accountGroup);
        final GroupHolder holder1 = holder;
        final AccountTreeNode accountGroup1 = accountGroup;
        // Flipping a group switch sets that group's expanded flag and every one of its calendars,
        // wrapping the single group in a list to reuse setCalendarsChecked.
        final OnCheckedChangeListener listener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (accessibilityManager.isEnabled()) {
                    buttonView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                }

                if (groups == null) {
                    return;
                }
                boolean checked = GroupHolder.getToggle(holder1).isChecked();
                accountGroup1.expanded = checked;
                ArrayList<AccountTreeNode> arrayList = new ArrayList<AccountTreeNode>();
                arrayList.add(accountGroup1);
                setCalendarsChecked(arrayList, checked);
                updateSelectAllState();
            }
        };

        GroupHolder.getToggle(holder).setOnCheckedChangeListener(null);
        GroupHolder.getToggle(holder).setFocusable(true);
        GroupHolder.getToggle(holder).setOnCheckedChangeListener(listener);

        // The switch is on only when every child is synced; a group with no children counts as all
        // synced.
        Iterator<AccountRecord> it = accountGroup.children.iterator();
        boolean selected = true;

        while (it.hasNext()) {
            AccountRecord child = it.next();
            boolean syncEvents = child.syncEvents;
            if (!syncEvents) {
                selected = false;
                break;
            }
        }

        if (GroupHolder.getToggle(holder) != null) {
            // Detached while the state is set, so binding does not apply the value to the group's
            // children.
            GroupHolder.getToggle(holder).setOnCheckedChangeListener(null);
            GroupHolder.getToggle(holder).setChecked(selected);
            GroupHolder.getToggle(holder).setOnCheckedChangeListener(listener);
        }

        // Redraws only when the flag actually changes; on the next bind the flag already matches,
        // so the refresh does not repeat endlessly.
        if (accountGroup.expanded != selected) {
            accountGroup.expanded = selected;
            notifyDataSetChanged();
        }
        return view;
    }

    /**
     * Scans every group for a child whose type is exactly "contact_birthday"; the break ends only
     * the inner loop, so when several groups hold one, the match from the last such group is
     * returned, and null if none exists.
     */
    public final AccountRecord getBirthdayAccount() {
        AccountRecord birthdayAcc = null;
        Iterator i = groups.iterator();
        while (i.hasNext()) {
            AccountTreeNode it = (AccountTreeNode)i.next();
            if (it == null || it.children == null) {
                continue;
            }
            Iterator i2 = it.children.iterator();
            while (i2.hasNext()) {
                AccountRecord it2 = (AccountRecord)i2.next();
                if (it2 != null && "contact_birthday".equals(it2.accountType)) {
                    birthdayAcc = it2;
                    break;
                }
            }
        }
        return birthdayAcc;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Opens the system add-account screen filtered to the calendar provider's authority; if no
     * activity handles it, the exception is printed and nothing else happens.
     */
    public void openAddAccountSettings() {
        Intent intent = new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
        intent.putExtra("authorities", new String[] {
            CalendarContract.AUTHORITY
        });
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(intent);
        } catch(ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets syncEvents on every calendar of the given groups and also the visible flag of birthday
     * entries, without refreshing the list; callers follow with updateSelectAllState.
     */
    public final void setCalendarsChecked(ArrayList<AccountTreeNode> list, boolean checked) {
        Iterator<AccountTreeNode> i = list.iterator();
        AccountRecord it;
        while (i.hasNext()) {
            AccountTreeNode it2 = i.next();
            if (it2.children != null) {
                Iterator<AccountRecord> i2 = it2.children.iterator();
                while (i2.hasNext()) {
                    it = i2.next();
                    it.syncEvents = checked;
                    // The birthday type is compared case-sensitively here, while the logging check
                    // below ignores case.
                    if (it.accountType.equals("contact_birthday")) {
                        it.visible = checked;
                    }
                    // Logs one event per changed calendar, skipping local and birthday accounts.
                    if (!it.accountType.equalsIgnoreCase(CalendarContract.ACCOUNT_TYPE_LOCAL)
                            && !it.accountType.equalsIgnoreCase("contact_birthday")) {
                        if (it.syncEvents) {
                            CalendarUtils.logSurveyWithExtra(host, "ACCE", it.accountType);
                        } else {
                            CalendarUtils.logSurveyWithExtra(host, "ACCD", it.accountType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the data and redraws; the header switch is re-synced only once it exists, and a
     * null list must not be passed after the header has been added.
     */
    public void setGroups(ArrayList<AccountTreeNode> groups) {
        this.groups = groups;
        notifyDataSetChanged();
        if (selectAllSwitch != null) {
            updateSelectAllState();
        }
    }

    public void addAddAccountHeader(ViewGroup parent) {
        LayoutInflater inflater = host.getLayoutInflater();
        addAccountHeader = inflater.inflate(R.layout.select_calendars_header_add_account, parent, false);
        View innerView = addAccountHeader.findViewById(R.id.inner_layout);
        innerView.setFocusable(true);
        ((RoundedCornerLinearLayout) addAccountHeader.findViewById(R.id.add_account)).setRoundedCorners(12);
        innerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            // Sends the accessibility event before leaving for the settings screen.
            if (accessibilityManager.isEnabled()) {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
            openAddAccountSettings();
        }
       });
    }

    public void addAllCalendarsHeader(ViewGroup parent) {
        LayoutInflater inflater = host.getLayoutInflater();
        allCalendarsHeader = inflater.inflate(R.layout.select_calendars_header_all_calendars, parent, false);
        RoundedCornerLinearLayout innerView = (RoundedCornerLinearLayout) allCalendarsHeader.findViewById(R.id.select_all_layout);
        // The select-all row passes a corner value of 15 to setRoundedCorners.
        innerView.setRoundedCorners(15);
        selectAllSwitch = (Switch) innerView.findViewById(R.id.select_all_checkbox);
        innerView.setFocusable(true);
        // Tapping anywhere on the row toggles the switch, which fires selectAllListener just like
        // a direct tap.
        innerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Switch)v.findViewById(R.id.select_all_checkbox)).toggle();
            }
        });
        selectAllSwitch.setOnCheckedChangeListener(selectAllListener);
    }

    /**
     * Holds a group row's views; the static setters store a view and return it, and getGroupView
     * refreshes all of them on each bind.
     */
    public static class GroupHolder {
        public RoundedCornerLinearLayout container;
        public TextView title;
        public TextView subtitle;
        public Switch toggle;
        public ImageView icon;

        public static RoundedCornerLinearLayout getContainer(GroupHolder holder) {
            return holder.container;
        }

        public static RoundedCornerLinearLayout setContainer(GroupHolder holder, RoundedCornerLinearLayout container) {
            holder.container = container;
            return container;
        }

        public static TextView getTitle(GroupHolder holder) {
            return holder.title;
        }

        public static TextView setTitle(GroupHolder holder, TextView title) {
            holder.title = title;
            return title;
        }

        public static TextView getSubtitle(GroupHolder holder) {
            return holder.subtitle;
        }

        public static TextView setSubtitle(GroupHolder holder, TextView subtitle) {
            holder.subtitle = subtitle;
            return subtitle;
        }

        public static Switch getToggle(GroupHolder holder) {
            return holder.toggle;
        }

        public static Switch setToggle(GroupHolder holder, Switch toggle) {
            holder.toggle = toggle;
            return toggle;
        }

        public static ImageView getIcon(GroupHolder holder) {
            return holder.icon;
        }

        public static ImageView setIcon(GroupHolder holder, ImageView icon) {
            holder.icon = icon;
            return icon;
        }
    }

    /**
     * The label comes from CalendarColors.getAccountLabel with the group level and the account
     * name, falling back to the title. For example, a group with both a name and a title shows the
     * title on top and the label as a subtitle. If either is null, the label alone is shown and
     * the subtitle is hidden and emptied.
     */
    public final void bindGroupTitle(GroupHolder holder, AccountTreeNode group) {
        final StringBuilder fullName = new StringBuilder();
        fullName.append(CalendarColors.getAccountLabel(host, group.level, group.accountName != null ? group.accountName : group.title));

        if (group.accountName == null || group.title == null) {
            GroupHolder.getTitle(holder).setText(fullName);
            GroupHolder.getSubtitle(holder).setVisibility(View.GONE);
            GroupHolder.getSubtitle(holder).setText("");
        } else {
            GroupHolder.getTitle(holder).setText(group.title);
            GroupHolder.getSubtitle(holder).setText(fullName);
            GroupHolder.getSubtitle(holder).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors the start margin into the end margin; the params must be LinearLayout params or the
     * cast fails.
     */
    public final void applyEndMargin(TextView textView) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.setMarginEnd(params.getMarginStart());
        textView.setLayoutParams(params);
    }

    /**
     * Recomputes select-all from the data: one unsynced calendar anywhere turns it off. The break
     * exits only the inner loop, which leaves the result unchanged.
     */
    public final void updateSelectAllState() {
        boolean isAllChecked = true;
        Iterator<AccountTreeNode> i = groups.iterator();
        while (i.hasNext()) {
            AccountTreeNode group = i.next();
            for (AccountRecord child : group.children) {
                if (!child.syncEvents) {
                    isAllChecked = false;
                    break;
                }
            }
        }
        if (selectAllSwitch != null) {
            // The listener is detached so this programmatic change does not re-run
            // setCalendarsChecked on every calendar.
            selectAllSwitch.setOnCheckedChangeListener(null);
            selectAllSwitch.setChecked(isAllChecked);
            selectAllSwitch.setOnCheckedChangeListener(selectAllListener);
        }
        // Overwrites every group's expanded flag with the overall state, including flags that a
        // single group switch set just before.
        Iterator<AccountTreeNode> j = groups.iterator();
        while (j.hasNext()) {
            AccountTreeNode groupNode = j.next();
            groupNode.expanded = isAllChecked;
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the group flags and the header switch; the listener stays attached, so if the switch's
     * state changes, selectAllListener applies the new value to every calendar.
     */
    public void setAllChecked(boolean isChecked) {
        Iterator<AccountTreeNode> i = groups.iterator();
        while (i.hasNext()) {
            AccountTreeNode groupNode = (AccountTreeNode)i.next();
            groupNode.expanded = isChecked;
        }
        if (selectAllSwitch != null) {
            selectAllSwitch.setChecked(isChecked);
            selectAllSwitch.setVisibility(View.VISIBLE);
        }
    }
}
