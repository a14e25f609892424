/*
 * Hosts a SelectRepeatFragment for choosing an event's repeat rule. onCreate copies the repeat
 * extras from the intent into the fragment's arguments, using defaults for absent values, and
 * places the fragment in the main frame under a fixed tag. The back key and the home button both
 * call finishWithSelection before their normal handling.
 */
package com.android.calendar.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.android.calendar.R;

import app.calendar.ui.SelectRepeatFragment;

public class SelectRepeatActivity extends FragmentActivity {

	/**
	 * Finds the fragment by its container id and applies its current choice. It does not close the
	 * activity; the back or home handling that follows does that.
	 */
	public final void finishWithSelection() {
		SelectRepeatFragment fragment = (SelectRepeatFragment) getSupportFragmentManager()
				.findFragmentById(R.id.main_frame);
		if (fragment != null) {
			fragment.applyCurrentSelection();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.simple_frame_layout);

		// Reuses the fragment found by tag after recreation; its arguments are rebuilt from the
		// intent either way.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("Calendar$SelectRepeatFragment");
		if (fragment == null) {
			fragment = new SelectRepeatFragment();
		}

		getWindow().setStatusBarColor(
				getColor(R.color.default_window_background_color));

		Bundle bundle = new Bundle();
		Intent intent = getIntent();

		bundle.putString("extra_repeat_account_type",
				intent.getStringExtra("extra_repeat_account_type"));
		bundle.putInt("extra_repeat_item_position",
				intent.getIntExtra("extra_repeat_item_position", 0));
		bundle.putInt("extra_repeat_custom_freq",
				intent.getIntExtra("extra_repeat_custom_freq", 0));
		// Interval defaults to 1, the other numbers to 0 and the all-day flag to false.
		bundle.putInt("extra_repeat_interval",
				intent.getIntExtra("extra_repeat_interval", 1));
		bundle.putLong("extra_repeat_startmillis",
				intent.getLongExtra("extra_repeat_startmillis", 0));
		bundle.putBooleanArray("extra_repeat_weekly_by_day_of_week",
				intent.getBooleanArrayExtra("extra_repeat_weekly_by_day_of_week"));
		bundle.putInt("extra_repeat_monthly_selectionr",
				intent.getIntExtra("extra_repeat_monthly_selectionr", 0));
		bundle.putBoolean("extra_all_day_checked",
				intent.getBooleanExtra("extra_all_day_checked", false));
		bundle.putInt("extra_repeat_lunar_date",
				intent.getIntExtra("extra_repeat_lunar_date", 0));

		fragment.setArguments(bundle);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.main_frame, fragment, "Calendar$SelectRepeatFragment");
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The selection is applied before super handles the back key, because super may finish the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithSelection();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finishWithSelection();
		}
		return super.onOptionsItemSelected(item);
	}

}
