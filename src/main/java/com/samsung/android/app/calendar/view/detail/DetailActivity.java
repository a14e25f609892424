/*
 * Shows one event's details. It reuses or adds a DetailFragment in the content frame and attaches
 * a new DetailPresenter to it. The presenter gets the event model and is initialised with
 * arguments built from the launching intent. Two launch forms are mapped onto the same keys: a
 * view intent with a data URI, and a custom detail action with explicit extras. Pause, resume and
 * destroy are forwarded to the presenter.
 */
package com.samsung.android.app.calendar.view.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.app.calendar.model.ModelFactory;
import com.samsung.android.calendar.R;

import o4.DetailFragment;
import o4.DetailPresenter;
import o4.DetailPresenterImpl;

import logging.AppLogger;

import d4.FragmentTransactor;

public class DetailActivity extends AppCompatActivity {
    private DetailPresenter presenter;

    /**
     * The extras are copied, so the puts below leave the intent's own bundle untouched. An intent
     * with no extras returns the empty bundle, unless it is ACTION_VIEW with a data URI.
     */
    private Bundle getArgumentsFromIntent(Intent intent) {
        if (intent == null || (intent.getExtras() == null
                && (intent.getData() == null || !Intent.ACTION_VIEW.equals(intent.getAction())))) {
            return Bundle.EMPTY;
        }

        Bundle arguments = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        String action = intent.getAction();
        Uri data = intent.getData();

        if (Intent.ACTION_VIEW.equals(action)) {
            if (data != null) {
                // The last path segment must parse as a long; for example, a URI ending in /42
                // gives eventId 42. A missing or non-numeric segment makes parseLong throw
                // NumberFormatException.
                arguments.putLong("eventId", Long.parseLong(data.getLastPathSegment()));
            }

            // A missing beginTime extra stores -1 as begin. The KEY_IS_COMMON_INTENT flag marks
            // arguments that came through the view action.
            arguments.putLong("begin", intent.getLongExtra("beginTime", -1));
            arguments.putBoolean("KEY_IS_COMMON_INTENT", true);
        }

        // The custom action copies eventId and begin from extras, using -1 when either is absent.
        // An action can match only one of the two checks.
        if ("com.samsung.android.intent.action.LAUNCH_DETAIL_VIEW".equals(action)) {
            arguments.putLong("eventId", intent.getLongExtra("eventId", -1));
            arguments.putLong("begin", intent.getLongExtra("begin", -1));
        }

        return arguments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug("DetailActivity", "onCreate");

        setContentView(R.layout.detail_activity);

        // After recreation the fragment manager restores the fragment, so it is reused instead of
        // being added a second time. Either way a fresh presenter is attached to it.
        DetailFragment fragment = (DetailFragment) getSupportFragmentManager().findFragmentById(R.id.detail_content_frame);

        if (fragment == null) {
            fragment = DetailFragment.newInstance();
            presenter = new DetailPresenterImpl(this);
            presenter.attachView(fragment);
            FragmentTransactor.addFragment(getSupportFragmentManager(), fragment, R.id.detail_content_frame,
                    false, null);
        } else {
            presenter = new DetailPresenterImpl(this);
            presenter.attachView(fragment);
        }

        // The event model is set before init, so init runs with it available.
        presenter.setEventModel(ModelFactory.buildEventModel(this));

        presenter.init(this.getArgumentsFromIntent(this.getIntent()));
    }

    @Override
    protected void onDestroy() {
        AppLogger.debug("DetailActivity", "onDestroy");

        presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        AppLogger.debug("DetailActivity", "onPause");
        super.onPause();
        // The presenter pauses after the base class, but resumes after the base class in onResume
        // as well.
        presenter.pause();
    }

    @Override
    protected void onResume() {
        AppLogger.debug("DetailActivity", "onResume");
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onStart() {
        AppLogger.debug("DetailActivity", "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        AppLogger.debug("DetailActivity", "onStop");
        super.onStop();
    }
}
