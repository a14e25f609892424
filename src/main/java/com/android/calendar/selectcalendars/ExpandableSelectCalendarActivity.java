/*
 * Hosts the calendar selection fragment behind a runtime permission check. onCreate sets up a
 * single frame. If the calendar permissions are missing, it requests them with request code 1 and
 * removes any fragment restored under the shared tag. Otherwise it adds the fragment right away.
 * onRequestPermissionsResult then adds the fragment when everything is granted, or finishes the
 * activity. An account-setup prompt is guarded by a stored preference flag that every way of
 * answering the dialog sets to true.
 */
package com.android.calendar.selectcalendars;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.compat.BaseCalendarFragment;
import app.calendar2.SelectCalendarsFragment;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;
import compat.PermissionRequester;
import calendar.permission.CalendarPermissions;
import app.permission2.PermissionHelper;

public class ExpandableSelectCalendarActivity extends BaseCalendarFragment {

	/**
	 * Walks every account on the device and returns true at the first one whose type matches; an
	 * empty account list gives false.
	 */
	public static boolean hasSamsungAccount(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccounts();
		for (Account account : accounts) {
			if ("com.osp.app.signin".equals(account.type)) {
				return true;
			}
		}
		return false;
	}

	public final void maybeShowSamsungAccountPrompt() {
		// The flag defaults to false when it was never written, so a first run counts as not yet
		// confirmed.
		boolean confirmedOnce = CalendarUtils.getBooleanPreference(this,
				"preferences_confirm_add_Samsung_account",
				false);
		if (isSamsungPromptAllowed() &&
				!hasSamsungAccount(this) && !confirmedOnce) {
			// Posting defers the dialog to a later pass of the current thread's looper instead of
			// building it inside onCreate.
			Handler showPrompt = new Handler();
			showPrompt.post(new Runnable() {
				@Override
				public void run() {
					ExpandableSelectCalendarActivity.this.showSamsungAccountDialog(
							ExpandableSelectCalendarActivity.this);
				}
			});
		}
	}

	public void showSamsungAccountDialog(Activity activity) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ScrollView scrollView = (ScrollView) inflater.inflate(R.layout.edit_event_confirm, null);
		TextView messageTextView = ((TextView) scrollView.findViewById(R.id.confirm_message));
		LinearLayout answerLayout = (LinearLayout) scrollView.findViewById(R.id.newevent_confirm_box);
		CheckBox confirmCheckBox = (CheckBox) answerLayout.findViewById(R.id.checkbox_never_show_again);

		// The never-show-again box is hidden because the stored flag, not the checkbox, keeps the
		// prompt from returning.
		answerLayout.setVisibility(View.GONE);
		int messageResId = R.string.samsung_account_popup_description;
		// The title and the message switch to the alternative strings under the same feature
		// check, so they always match.
		if(Feature.isReplaceSecBrandAsGalaxy()) {
			messageResId = R.string.samsung_account_popup_description_galaxy;
		}
		messageTextView.setText(getString(messageResId));

		Context context = activity;
		int titleId = R.string.samsung_account_popup;
		if(Feature.isReplaceSecBrandAsGalaxy()) {
			titleId = R.string.samsung_account_popup_galaxy;
		}
		// Any answer marks the prompt as confirmed so it is not shown again
		new AlertDialog.Builder(this)
				.setTitle(titleId)
				.setView(scrollView)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						CalendarUtils.setBooleanPreference(context,
								"preferences_confirm_add_Samsung_account", true);
						// If no activity handles the setup action, the exception is only logged
						// and the dialog still closes; the flag has already been saved by then.
						try {
							ExpandableSelectCalendarActivity.this.startActivity(new Intent("com.osp.app.signin.action.SAMSUNG_ACCOUNT_SETUPWIZARD"));
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CalendarUtils.setBooleanPreference(context,
								"preferences_confirm_add_Samsung_account", true);
						dialog.dismiss();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						CalendarUtils.setBooleanPreference(context,
								"preferences_confirm_add_Samsung_account", true);
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}

	// The Samsung account prompt is currently disabled
	public final boolean isSamsungPromptAllowed() {
		return false;
	}

	/**
	 * Set by addCalendarFragment to the found or new fragment; removeCalendarFragment does not
	 * clear it.
	 */
	public Fragment mFragment;

	public final void addCalendarFragment() {
		// After a configuration change the framework restores the fragment into main_frame, so
		// reusing it avoids stacking a second copy.
		mFragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
		if(mFragment != null) {
			return;
		}
		mFragment = SelectCalendarsFragment.newInstance(false);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// removeCalendarFragment looks the fragment up by this exact tag, so the two strings must
		// stay equal.
		ft.replace(R.id.main_frame, mFragment,
                "Calendar$ExpandableSelectCalendarsFragment");
		ft.show(mFragment);
		ft.commit();
	}

	public final void removeCalendarFragment() {
		FragmentManager fm = getSupportFragmentManager();
		SelectCalendarsFragment.newInstance(false);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment fragment = fm.findFragmentByTag(
				"Calendar$ExpandableSelectCalendarsFragment");
		// Only an attached fragment is removed; if none is found, the empty transaction is still
		// committed.
		if (fragment != null && fragment.isAdded()) {
			ft.remove(fragment);
		}
		// Allowing state loss keeps this commit from throwing if the activity state has already
		// been saved.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_frame_layout);
		getWindow().setStatusBarColor(
				getResources().getColor(R.color.default_window_background_color));
		// The 1 here must match the request code checked in onRequestPermissionsResult. Removing
		// the fragment stops a restored calendar list from showing before access is granted.
		if (!PermissionHelper.hasPermissions(getBaseContext(), CalendarPermissions.permissions2)) {
			PermissionRequester.requestPermissions(this, CalendarPermissions.permissions2, 1);
			removeCalendarFragment();
			return;
		}
		ActionBar localActionBar = getActionBar();
		if (localActionBar != null) {
			localActionBar.setDisplayHomeAsUpEnabled(true);
		}
		addCalendarFragment();
		// The prompt is only considered when cloud data sync is supported on this device.
		if (Feature.supportSamsungCloudDataSync(this)) {
			maybeShowSamsungAccountPrompt();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consume the menu key
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Returning true stops the default menu handling for this key.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean allGranted = PermissionHelper.allGranted(grantResults);
		// Results for any other request code are ignored.
		if(requestCode == 1) {
			if (allGranted) {
				addCalendarFragment();
			} else {
				// Any denial closes the screen rather than leaving an empty frame.
				finish();
			}
		}
	}
}
