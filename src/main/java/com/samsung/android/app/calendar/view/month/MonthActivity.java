/*
 * Hosts the month view. It attaches a new MonthPresenter to the MonthFragment in the content frame
 * and passes an optional initial time from the launching intent to the fragment as arguments. The
 * presenter also gets holiday and setting models. Pause, resume and destroy are forwarded to the
 * presenter.
 */
package com.samsung.android.app.calendar.view.month;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.app.calendar.model.ModelFactory;
import com.samsung.android.calendar.R;

import d4.FragmentTransactor;

import logging.AppLogger;

import java.io.Serializable;

public class MonthActivity extends AppCompatActivity {
    private MonthPresenter presenter;

    /**
     * Copies only the KEY_INIT_TIME extra. With no intent, or with no such extra, the bundle is
     * empty but never null.
     */
    private Bundle getInitArguments() {
        Bundle args = new Bundle();

        Intent intent = getIntent();
        if (intent == null) {
            return args;
        }

        Serializable time = intent.getSerializableExtra("KEY_INIT_TIME");
        if (time == null) {
            return args;
        }

        args.putSerializable("KEY_INIT_TIME", time);

        return args;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.month_activity);

        Bundle initArguments = getInitArguments();

        MonthFragment fragment = (MonthFragment) getSupportFragmentManager().findFragmentById(R.id.month_content_frame);
        // A new fragment is added, while a fragment restored by the manager is replaced into the
        // same frame with the fresh arguments. In both cases a new presenter takes the fragment as
        // its view.
        if (fragment == null) {
            fragment = MonthFragment.newInstance();

            presenter = new MonthPresenterImpl(this);
            presenter.setView(fragment);
            FragmentTransactor.add(getSupportFragmentManager(), fragment, R.id.month_content_frame,
                    false, initArguments);
        } else {
            presenter = new MonthPresenterImpl(this);
            presenter.setView(fragment);
            FragmentTransactor.replace(getSupportFragmentManager(), fragment, R.id.month_content_frame,
                    false, initArguments);
        }

        // The models are set after the view is attached, so the presenter has both once onCreate
        // returns.
        presenter.setHolidayModel(ModelFactory.buildHolidayModel(this));
        presenter.setSettingModel(ModelFactory.buildSettingModel(this));
    }

    @Override
    protected void onDestroy() {
        AppLogger.debug("MonthActivity", "onDestroy");

        presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is paused and resumed after the matching base class call.
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }
}
