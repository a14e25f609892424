/*
 * Hosts a SelectReminderFragment for picking a reminder time and method. onCreate copies the label
 * lists, value lists and flags from the intent into the fragment's arguments, filling defaults for
 * absent values. It places the fragment in the main frame under a fixed tag, so it is found again
 * after recreation. Leaving by back or the home button first calls commitSelection on that
 * fragment.
 */
package com.android.calendar.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.Locale;

import app.calendar.ui.SelectReminderFragment;

public class SelectReminderItemActivity extends FragmentActivity {

	public SelectReminderFragment mFragment;

	public String mLocale;

	@Override
	public void onBackPressed() {
		// After recreation the field may not be set yet, so the fragment is looked up by its tag.
		if (mFragment == null) {
			mFragment = (SelectReminderFragment) getSupportFragmentManager().findFragmentByTag(
					"Calendar$SelectReminderItemFragment");
		}
		// Commits before super.onBackPressed, so the selection is passed on before the activity
		// goes away.
		mFragment.commitSelection();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setStatusBarColor(
				getColor(R.color.default_window_background_color));

		// Whenever an intent is present, the saved locale is replaced below by the intent's value.
		if (savedInstanceState != null) {
			mLocale = savedInstanceState.getString("locale");
		}

		setContentView(R.layout.simple_frame_layout);
		mFragment = (SelectReminderFragment) getSupportFragmentManager().findFragmentByTag("Calendar$SelectReminderItemFragment");
		if (mFragment == null) {
			mFragment = new SelectReminderFragment();
		}

		Bundle bundle = new Bundle();

		Intent intent = getIntent();
		if (intent == null) {
			return;
		}

		mLocale = intent.getStringExtra("locale");

		// Closes when the current default locale differs from the one the caller recorded; a
		// missing extra never matches.
		if (!Locale.getDefault().toString().equals(mLocale)) {
			finish();
		}

		ArrayList<Integer> reminderMethodValueList = intent
				.getIntegerArrayListExtra("extra_method_value");
		// The method value list is required; without it the activity closes before the fragment is
		// attached.
		if (reminderMethodValueList == null) {
			finish();
			return;
		}

		bundle.putStringArrayList("extra_method_label",
				intent.getStringArrayListExtra("extra_method_label"));
		bundle.putIntegerArrayList("extra_method_value",
				intent.getIntegerArrayListExtra("extra_method_value"));

		bundle.putStringArrayList("extra_reminder_label",
				intent.getStringArrayListExtra("extra_reminder_label"));
		bundle.putIntegerArrayList("extra_reminder_value",
				intent.getIntegerArrayListExtra("extra_reminder_value"));

		bundle.putBoolean("extra_is_new_reminder",
				intent.getBooleanExtra("extra_is_new_reminder", true));
		boolean isAllDayEvent = intent.getBooleanExtra("extra_is_allday", false);
		bundle.putBoolean("extra_is_allday", isAllDayEvent);

		// The default reminder value is the integer parsed from a preference default string, using
		// the all-day one for all-day events.
		bundle.putInt("extra_reminder_item_value",
				intent.getIntExtra(
						"extra_reminder_item_value",
						Integer.parseInt(isAllDayEvent ? getString(R.string.preferences_default_reminder_allday_default)
										: getString(R.string.preferences_default_reminder_default))));

		bundle.putInt("extra_reminder_method_value",
				intent.getIntExtra("extra_reminder_method_value", 1));

		mFragment.setArguments(bundle);
		FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
		mTransaction.replace(R.id.main_frame, mFragment, "Calendar$SelectReminderItemFragment");
		mTransaction.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Home goes through onBackPressed, so the selection is committed the same way as with
			// back.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("locale", mLocale);
	}
}
