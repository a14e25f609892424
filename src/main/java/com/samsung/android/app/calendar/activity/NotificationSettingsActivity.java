/*
 * Shows the notification settings screen on the extended toolbar layout, wiring a presenter to a
 * view that wraps settings loaded through the fragment manager.
 */
package com.samsung.android.app.calendar.activity;

import android.os.Bundle;

import base.BaseActivity;

import com.samsung.android.app.mvp.presenter.settings.notification.NotificationSettingsPresenter;
import com.samsung.android.app.mvp.contract.settings.notification.NotificationSettingsView;
import com.samsung.android.app.calendar.view.settings.notification.NotificationSettingsLoader;
import com.samsung.android.calendar.R;

public class NotificationSettingsActivity extends BaseActivity {
	private NotificationSettingsPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_base_extended_toolbar);
		// The toolbar type is set before initToolbar runs at the end of onCreate.
		this.setToolbarType(3);
		this.presenter = new NotificationSettingsPresenter();
		this.initSettingsView();
		// The presenter starts with its view already set; the toolbar is set up only after that.
		this.presenter.start();
		this.initToolbar();
	}

	private void initSettingsView() {
		NotificationSettingsView view = new NotificationSettingsView();
		view.setSettings(NotificationSettingsLoader.load(this.getSupportFragmentManager()));
		this.presenter.setView(view);
	}
}
