/*
 * Hosts the daily view. onCreate builds a DailyController and an EventPresenter, gives the
 * presenter its event, holiday and theme data, and passes the intent extras to the controller
 * before loading. It then inflates the layout and hands the controller its recycler view. Later
 * lifecycle calls forward pause, resume and release to both objects. A new intent, or result 1 for
 * request 100, replaces the controller's arguments.
 */
package com.samsung.android.app.calendar.view.daily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.wear.widget.WearableRecyclerView;

import com.samsung.android.app.calendar.model.ModelFactory;
import com.samsung.android.calendar.R;

import k4.DailyController;

import n4.ThemeHelper;

import logging.AppLogger;
import o5.AppTracer;

public class DailyActivity extends Activity {
    /**
     * Created in setUpPresenters and used by every lifecycle method after onCreate, so it is
     * non-null only once onCreate has run.
     */
    private EventPresenter eventPresenter;
    /**
     * Shared with the presenter, which receives it in its constructor, and with the recycler view
     * set up after the layout is inflated.
     */
    private DailyController controller;

    /**
     * Falls back to the shared empty bundle when there is no intent or the intent has no extras,
     * so the controller is always given a non-null bundle.
     */
    private Bundle getArgumentsFromIntent(Intent intent) {
        return intent == null || intent.getExtras() == null ? Bundle.EMPTY : intent.getExtras();
    }

    private void setUpPresenters() {
        controller = new DailyController(this);

        eventPresenter = new EventPresenter(this, controller);
        eventPresenter.setEventModel(ModelFactory.buildEventModel(this));
        eventPresenter.setThemeColors(ThemeHelper.getThemeColors(this));
        eventPresenter.setHolidayModel(ModelFactory.buildHolidayModel(this));

        // load is called last, once both the arguments and the presenter are in place on the
        // controller.
        controller.setArguments(getArgumentsFromIntent(getIntent()));
        controller.setEventPresenter(eventPresenter);
        controller.load();
    }

    private void setUpRecyclerView() {
        // findViewById only finds the view after setContentView, and controller must already
        // exist, so this runs third in onCreate.
        WearableRecyclerView recyclerView = findViewById(R.id.recycler_view);
        controller.setRecyclerView(recyclerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.debug("DailyActivity", "requestCode = " + requestCode + ", resultCode = " + resultCode);

        // Only request 100 is handled: a cancel closes the activity, result 1 reloads the
        // arguments, and any other result is logged.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            } else if (resultCode == 1) {
                // Arguments come again from the latest intent, not from the returned data.
                controller.setArguments(getArgumentsFromIntent(getIntent()));
            } else {
                AppLogger.error("DailyActivity", "There is no matched requestCode !!");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppTracer.trace("onCreate");
        super.onCreate(savedInstanceState);
        AppLogger.info("DailyActivity", "onCreate");

        // Presenters come before the layout is inflated because setUpRecyclerView, called after
        // inflation, dereferences controller.
        setUpPresenters();

        setContentView(R.layout.daily_activity);

        setUpRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the controller it was constructed with.
        eventPresenter.release();
        controller.release();

        AppLogger.info("DailyActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is called, so getIntent() elsewhere returns this newest intent.
        setIntent(intent);
        controller.setArguments(getArgumentsFromIntent(intent));
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the base class pause, while onResume resumes it after the
        // base call.
        eventPresenter.pause();
        AppLogger.info("DailyActivity", "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppTracer.trace("OnResume");
        super.onResume();
        AppLogger.info("DailyActivity", "onResume");

        // The presenter resumes before the controller.
        eventPresenter.resume();
        controller.resume();
    }
}
