/*
 * Imports the calendar file named by the launching intent and lets the user save its events. Once
 * calendar permissions are granted, startParsing runs an ImportTask. Its result reaches
 * onImportComplete, which stores the parser as toolbarHelper, the two item lists and calendarType.
 * Depending on the result code it then opens the detail screen, shows a list or reports a parse
 * error. A calendarType of 0 draws and saves rows through the parser; any other value uses the
 * ICalEvent objects in secondaryItems. The save button starts a save task, and its callback
 * onValueSet closes the screen.
 */
package com.android.calendar.vcal;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.progress.ValueCallback;
import com.samsung.android.libcalendar.platform.view.roundedcorner.RoundedCornerListView;
import com.samsung.android.calendar.R;
import compat.PermissionRequester;
import app.calendar.ical.ICalComponent.ICalEvent;
import app.calendar.ical.ICalComponent.ICalParameter;
import app.calendar.ical.ICalComponent.ICalProperty;
import permconfig.CalendarPermissions2;
import app.permission2.PermissionHelper;
import permission2.PermissionSettingsDialog;
import app.calendar.time.CalendarTime;
import app.calendar.util.PackageUtils;
import app.calendar.util.ViewUtils;
import app.calendar.vcal.CalendarActionActivity;
import app.calendar.vcal.VCalendarImporter;
import app.calendar.vcal.VCalendarUtils;
import calendar.task.EventsSaveTask;
import calendar.task.ImportResultListener;
import calendar.task.ImportTask;
import calendar.task.TaskCallback;
import calendar.task.VcalSaveTask;

import java.util.ArrayList;

public class VCalListActivity extends CalendarActionActivity implements ValueCallback, ImportResultListener {
	/**
	 * Used only for the settings dialog in showPermissionDialog; checkPermissions tests
	 * CalendarPermissions2.permissions instead.
	 */
	public static final String[] REQUIRED_PERMISSIONS = new String[] { Manifest.permission.WRITE_CALENDAR };
	public ArrayList secondaryItems;
	public ArrayList primaryItems;
	/**
	 * Read from the "silent" intent extra; when true, onImportComplete closes the screen without
	 * storing or showing any result.
	 */
	public boolean silent;
	public AlertDialog permissionDialog;
	public Button bottomButton;
	/**
	 * Non-null once an import has started, which stops onResume from starting a second one.
	 */
	public ImportTask loadTask;
	/**
	 * Set by onImportComplete; 0 selects the parser-backed path, and every other value selects the
	 * secondaryItems path in the adapters, openInfo and onDoneAction.
	 */
	public int calendarType = 0;
	/**
	 * Kept across recreation under "key_permission_checked" so the system permission request is
	 * made only once until a result arrives.
	 */
	public boolean permissionChecked = false;

	/**
	 * Holds a row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById; both adapters share it.
	 */
	public static class ViewHolder {
		public LinearLayout container;
		public TextView titleView;
		public TextView whenView;
		public View separator;
	}

	@Override
	public void onDoneAction() {
		// Type 0 hands the parser to VcalSaveTask; other types hand the raw secondaryItems list to
		// EventsSaveTask. This activity is the listener either way, so onValueSet runs when the
		// save reports back.
		TaskCallback saveTask;
		if(calendarType == 0) {
			saveTask = new VcalSaveTask(this,true);
			saveTask.onResult(toolbarHelper);
		} else {
			saveTask = new EventsSaveTask(this,true,1L);
			saveTask.onResult(secondaryItems);	
		}
		
		saveTask.setListener(this);
		saveTask.execute();
	}

	@Override
	public void onValueSet(int value) {
		// The reported value is ignored; any outcome closes the screen.
		closeIfNotFinishing();
	}

	@Override
	public void onCancelAction() {
		closeIfNotFinishing();
	}

	/**
	 * Reads titles and times by position from the parser held in toolbarHelper, while the row
	 * count comes from primaryItems, which is 0 when that list is null. getItem and getItemId
	 * return placeholders, so click handling uses only the position.
	 */
	public class PrimaryItemAdapter extends BaseAdapter {
		public Context context;
		public String noTitleText;

		public PrimaryItemAdapter(Context ctx) {
			this.context = ctx;
			Resources res = context.getResources();
			noTitleText = res.getString(R.string.no_title);
		}

		public int getCount() {
			return primaryItems == null ? 0 : primaryItems.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			TextView title = null;
			TextView when = null;
			ViewHolder holder = null;
			
			// A convertView is reused only when its tag is a ViewHolder; any other view is dropped
			// and a new row is inflated.
			if (convertView != null) {
				// Recycle existing view
				if (convertView.getTag() != null) {
					Object tag = convertView.getTag();
					if (tag instanceof ViewHolder) {
						holder = (ViewHolder) tag;
						view = convertView;
					}
				}
			}

			if (holder == null) {
				// Create new view
				holder = new ViewHolder();
				view = ViewUtils.inflateLayoutWithOptions(context, R.layout.vcal_list_item, parent, false);
				holder.container = (LinearLayout) view.findViewById(R.id.main_item_container);
				holder.titleView = (TextView) view.findViewById(R.id.title);
				holder.whenView = (TextView) view.findViewById(R.id.when);
				holder.separator = view.findViewById(R.id.vcal_item_separator);
				view.setTag(holder);
			}

			// set view item
			title = holder.titleView;
			// The separator is hidden on the last row only, so the list does not end with a
			// dividing line.
			when = holder.whenView;
			// modify separator visibility
			ViewUtils.setVisibleOrGone(holder.separator, position != getCount() - 1);

			// set title text
			String titleString = toolbarHelper.getTitle(position);
			// A null or empty title is shown as the no_title string.
			title.setText((titleString == null || titleString.length() == 0) ? noTitleText : titleString);

			// set when text
			Long startTime = toolbarHelper.getStart(position);
			Long endTime = toolbarHelper.getEnd(position);
			// A missing start falls back to now, and a missing end to one hour after the start,
			// e.g. start 10:00 with no end shows 10:00 to 11:00.
			startTime = (startTime == null ? System.currentTimeMillis() : startTime);
			endTime = (endTime == null ? startTime + DateUtils.HOUR_IN_MILLIS : endTime);
			boolean allDay = toolbarHelper.isAllDay(position);
			// tempTime starts in its default zone, which is saved as formerTime. The millis are
			// read as UTC fields and the zone is switched back before normalize, so the event's
			// UTC date is re-read as a date in the default zone.
			if (allDay) {
				//converting all-day event value
				CalendarTime tempTime = new CalendarTime();
				CalendarTime tempTime2 = new CalendarTime();
				String formerTime = tempTime.getTimezone();
				tempTime.setTimezone("UTC");
				tempTime.setMillis(startTime);
				tempTime.setTimezone(formerTime);

				tempTime.normalize();
				startTime = tempTime.normalize();
				tempTime2.setTimezone("UTC");
				tempTime2.setMillis(endTime);
				tempTime2.setTimezone(formerTime);

				tempTime2.normalize();
				Long normalizedEnd = tempTime2.normalize();

				// An end at exactly midnight is stepped back one day unless it equals the start,
				// so an event from day 5 00:00 to day 6 00:00 shows as day 5 only.
				if (tempTime2.getHour() == 0 && tempTime2.getMinute() == 0) {
					if(!startTime.equals(normalizedEnd)) {
						tempTime2.setMonthDay(tempTime2.getMonthDay() - 1);
					}
					tempTime2.normalize();
				}
				endTime = tempTime2.normalize();
			}

			// The all-day flag decides whether formatEventTime receives date-only or timed values.
			String whenString = VCalendarUtils.formatEventTime(context, allDay, startTime, endTime, true, false);
			when.setText(whenString);
			when.setVisibility(View.VISIBLE);
			return view;
		}
	}
	
	/**
	 * Builds each row straight from the SUMMARY, DTSTART and DTEND properties of the ICalEvent at
	 * that position. getCount has no null check, so secondaryItems must be set before this adapter
	 * is attached; onImportComplete sets it before showList runs.
	 */
	public class SecondaryItemAdapter extends BaseAdapter {
		public Context context;
		public String noTitleText;
		
		public SecondaryItemAdapter(Context ctx) {
			this.context = ctx;
			Resources res = context.getResources();
			noTitleText = res.getString(R.string.no_title);
		
		}
		
		@Override
		public int getCount() {
			return secondaryItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			TextView title = null;
			TextView when = null;
			ViewHolder holder = null;
			
			if (convertView != null) {
				// recycle existing view
				if (convertView.getTag() != null) {
					Object tag = convertView.getTag();
					if (tag instanceof ViewHolder) {
						holder = (ViewHolder) tag;
						view = convertView;
					}
				}
			}

			if (holder == null) {
				// create new view
				holder = new ViewHolder();
				view = ViewUtils.inflateLayoutWithOptions(context, R.layout.vcal_list_item, parent, false);
				holder.titleView = (TextView) view.findViewById(R.id.title);
				holder.whenView = (TextView) view.findViewById(R.id.when);
				holder.container = (LinearLayout) view.findViewById(R.id.main_item_container);
				holder.separator = view.findViewById(R.id.vcal_item_separator);
				view.setTag(holder);
			}

			// set view item
			title = holder.titleView;
			when = holder.whenView;
			// modify separator visibility
			ViewUtils.setVisibleOrGone(holder.separator, position != getCount() - 1);
			// Each element of secondaryItems must be an ICalEvent or this cast throws.
			ICalEvent event = (ICalEvent) secondaryItems.get(position);
			
			String value2Cal;
			// set title text
			String titleString = null;

			ICalProperty  property2cal = event.getProperty("SUMMARY");
			if(property2cal!=null){
				titleString =VCalendarUtils.decodeValue(property2cal);
				// parse token
				titleString = titleString.replaceAll("\\\\n", "\\\n");
				titleString = titleString.replaceAll("\\\\,", ",");
				titleString = titleString.replaceAll("\\\\;", ";");
			}
			title.setText((titleString == null || titleString.length() == 0) ? noTitleText : titleString);

			// set when text
			CalendarTime bdt = new CalendarTime();
			CalendarTime edt = new CalendarTime();
			// The default zone is saved before both times are forced to UTC, which is the zone a
			// DTSTART or DTEND value without TZID is read in.
			String savedTz = bdt.getTimezone();
			bdt.setTimezone("UTC");
			edt.setTimezone("UTC");
			boolean allDay = false;
			boolean hasEnd = false;
			property2cal = event.getProperty("DTSTART");
			if(property2cal != null){
				value2Cal= property2cal.getValue();
				if (!TextUtils.isEmpty(value2Cal)) {
					ICalParameter param2cal;
					// A TZID on DTSTART or DTEND is the zone its value is read in.
					param2cal = property2cal.getParameter("TZID");
					if (param2cal != null) {
						String timezoneId = param2cal.value;
						if (timezoneId != null) {
							bdt.setTimezone(timezoneId);
						}
					}

					// A malformed value is swallowed and bdt keeps whatever it held before the
					// parse.
					try {
						bdt.setFromRfc2445(value2Cal);
						// A date-only value is moved to the saved default zone, so it shows on the
						// same calendar date locally.
						if (bdt.isAllDay()) {
							bdt.setTimezone(savedTz);
							bdt.normalize();
						}
					} catch (Exception e) {
					}
				}
				// DTEND is read only when a DTSTART property exists.
				property2cal = event.getProperty("DTEND");
				if(property2cal != null){
					value2Cal= property2cal.getValue();
					if (!TextUtils.isEmpty(value2Cal)) {
						ICalParameter endTzid = property2cal.getParameter("TZID");
						if (endTzid != null && endTzid.value != null) {
							edt.setTimezone(endTzid.value);
						}
						try {
							edt.setFromRfc2445(value2Cal);
							// hasEnd is set only after a successful parse, so an unreadable DTEND
							// falls back to the one-hour default below.
							hasEnd = true;
							if (edt.isAllDay()) {
								edt.setTimezone(savedTz);
								edt.normalize();
							}
						} catch (Exception e) {
						}
					}
				}
			}

			allDay = bdt.isAllDay();
			long startTime = bdt.normalize();
			// For all-day events an end at midnight is stepped back one day, e.g. DTSTART day 5
			// and DTEND day 6 display as day 5 alone.
			if (allDay && edt.getHour() == 0 && edt.getMinute() == 0) {
				edt.setMonthDay(edt.getMonthDay() - 1);
				edt.normalize();
			}

			long endTime = hasEnd ? edt.normalize() : startTime + DateUtils.HOUR_IN_MILLIS;

			String whenString = VCalendarUtils.formatEventTime(context, allDay, startTime, endTime, true, false);
			when.setText(whenString);
			when.setVisibility(View.VISIBLE);

			return view;
		}

	}
	
	/**
	 * Shows the list and the save button, and picks the adapter by calendarType. A row click opens
	 * that row's detail screen and keeps this list open.
	 */
	public final void showList(final Uri dataUri) {
		RoundedCornerListView listView = (RoundedCornerListView) findViewById(R.id.vcallist);
		listView.setVisibility(View.VISIBLE);

		listView.setRoundedCorners(15);
		listView.setDivider(null);
		bottomButton.setVisibility(View.VISIBLE);
		
		if(calendarType == 0) {
			PrimaryItemAdapter primaryAdapter = new PrimaryItemAdapter(this);
			listView.setAdapter(primaryAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
					openInfo(dataUri, pos, false);
				}
			});
		} else {
			SecondaryItemAdapter secondaryAdapter = new SecondaryItemAdapter(this);
			listView.setAdapter(secondaryAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
					openInfo(dataUri, pos,false);
				}
			});
		}
	}

	//open the detail window, load in current position activity
	public final void openInfo(Uri dataUri, int pos, boolean finishCurrentActivity) {
		// A custom animation with resource ids 0 opens the detail screen without a transition.
		ActivityOptions options = ActivityOptions.makeCustomAnimation(this, 0, 0);
		Intent processIntent = new Intent();
		// Type 0 passes the parsed item itself and its reminders from the parser; other types pass
		// only the file Uri and position, leaving the detail screen to read the file.
		if(calendarType == 0) {
			processIntent.putExtra("CALENDAR_TYPE", calendarType);
			if(primaryItems != null) {
				// Elements of primaryItems must be Parcelable for this cast; reminders are still
				// read from the parser even when the list is null.
				processIntent.putExtra("VCAL_DATA", (Parcelable) primaryItems.get(pos));
			}
				processIntent.putExtra("VCAL_DATA_REMINDERS", toolbarHelper.getReminders(pos));
			processIntent.putExtra("VCAL_POSITION", pos);
			processIntent.setClassName(this, VCalInfoActivity.class.getName());
			processIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| 
					Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		} else {
			processIntent.putExtra("CALENDAR_TYPE", calendarType);
			processIntent.putExtra("VCAL_DATA", dataUri);
			processIntent.putExtra("VCAL_POSITION", pos);
			processIntent.setClassName(this, VCalInfoActivity.class.getName());
			processIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		
		// When this screen is kept, request code 100 lets onActivityResult close it after the
		// detail screen returns RESULT_OK.
		if (finishCurrentActivity) {
			startActivity(processIntent, options.toBundle());
			closeIfNotFinishing();
		} else {
			startActivityForResult(processIntent, 100);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vcal_list_activity);
		// inflate view's
		bottomButton = (Button)findViewById(R.id.bottom_bar_button1);
		bottomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button disables itself before saving, so repeated taps cannot start a second
				// save task.
				v.setEnabled(false);
				onDoneAction();
			}
		});

		// The button label is filled in by the callback once PackageUtils supplies the app name,
		// formatted into save_all_to_postfix.
		PackageUtils.AppLabelCallback callback = new PackageUtils.AppLabelCallback() {
			@Override
			public void onLabelLoaded(String appName) {
				TextView bottomText = bottomButton;
				bottomText.setText(String.format(getString(R.string.save_all_to_postfix), appName));
			}
		};
		PackageUtils.loadAppLabel(callback, this, true);

		Intent intent = getIntent();
		silent = intent.getBooleanExtra("silent", false);

		// Restores whether a permission request was already made before recreation.
		if (savedInstanceState != null) {
			permissionChecked = savedInstanceState.getBoolean("key_permission_checked");
		}
		// Parsing starts here only when the permissions are already held; otherwise onResume
		// checks them first, and loadTask stops a second start.
		if (PermissionHelper.hasPermissions(this, CalendarPermissions2.permissions)) {
			startParsing();
		}
	}
	
	/**
	 * Returns true while a permission request or the settings dialog is pending, and false when
	 * the permissions are granted or a request was already made. If either rationale flag is set,
	 * the system request (code 1103) is made once; otherwise the settings dialog is shown.
	 */
	public final boolean checkPermissions() {
		String[] permissions = CalendarPermissions2.permissions;
		if (PermissionHelper.hasPermissions(this, permissions)) {
			return false;
		}

		boolean isWrite = PermissionRequester.shouldShowRationale(this, Manifest.permission.WRITE_CALENDAR);
		boolean isStorage = PermissionRequester.shouldShowRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		Log.d("Calendar$VCalListActivity", "isWrite=" + isWrite + " isStorage=" + isStorage);

		if (isWrite || isStorage) {
			if (!permissionChecked) {
				PermissionRequester.requestPermissions(this, permissions, 1103);
				permissionChecked = true;
				return true;
			} else {
				return false;
			}
		} else {
			showPermissionDialog();
			return true;
		}
	}

	/**
	 * Finds the first READ_CALENDAR or READ_EXTERNAL_STORAGE among the requested permissions. If
	 * one is present, any non-granted result in the whole array finishes the activity. For
	 * example, [READ_CALENDAR, WRITE_CALENDAR] with results [granted, denied] finishes. If neither
	 * permission appears, nothing happens.
	 */
	public final void finishIfPermissionDenied(String[] permissions, int[] grantResults) {
		int index = 0;
		for (String permission : permissions) {
			if (Manifest.permission.READ_CALENDAR.equals(permission)
					|| Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
				break;
			}
			index++;
		}

		if (index < permissions.length) {
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					finish();
				}
			}
		}
	}

	public final void showPermissionDialog() {
		// Avoids stacking a second dialog on resume while one is already visible.
		if (permissionDialog != null && permissionDialog.isShowing()) {
			return;
		}
		permissionDialog = PermissionSettingsDialog.createPermissionDialog(this,
				0,
				REQUIRED_PERMISSIONS,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog's listener clears the request flag and closes the screen.
						permissionChecked = false;
						finish();
					}
				},
				null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("key_permission_checked", permissionChecked);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, including the return from a permission prompt, and starts parsing
		// only if none has started.
		if (!checkPermissions()) {
			if (loadTask == null) {
				startParsing();
			}
		}
	}

	public final void startParsing() {
		// The launching intent and the silent flag go to ImportTask, which reports back through
		// onImportComplete.
		loadTask = new ImportTask(this, true);
		loadTask.setCallback(this);
		loadTask.execute(getIntent(), silent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 comes from openInfo; only RESULT_OK closes the list, and any other result
		// leaves it open.
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				closeIfNotFinishing();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Clearing the flag lets the next onResume request the permissions again.
		permissionChecked = false;
		switch (requestCode) {
			case 1103:
				finishIfPermissionDenied(permissions, grantResults);
				break;
			default:
				Log.e("Calendar$VCalListActivity", "Invalid permission request code!!! code : " + requestCode);
				break;
		}
	}

	@Override
	public void onImportComplete(int i, VCalendarImporter parser, ArrayList primaryItems, ArrayList secondaryItems, Uri fileUri, int calendarType) {
		if (silent) {
			closeIfNotFinishing();
			return;
		}

		this.calendarType = calendarType;
		this.toolbarHelper = parser;
		this.primaryItems = primaryItems;
		this.secondaryItems = secondaryItems;

		switch (i) {
			case 3:
				openInfo(fileUri, 0, true);
				break;
			case 2:
				showList(fileUri);
				break;
			case 1:
				Toast.makeText(VCalListActivity.this, getString(R.string.parse_error),
						Toast.LENGTH_SHORT).show();
				closeIfNotFinishing();
				break;
			default:
				throw new IllegalArgumentException("Invalid result code");
		}
	}
}
