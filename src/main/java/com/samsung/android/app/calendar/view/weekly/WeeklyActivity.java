/*
 * Hosts the weekly view. onCreate inflates the layout and makes sure a WeeklyFragment sits in the
 * content frame. The fragment is paired with a new WeeklyPresenterImpl that is given event and
 * holiday models. After that, the activity forwards pause, resume and destroy to that presenter.
 * Because the presenter is created only in onCreate, the other lifecycle callbacks depend on
 * onCreate having run first.
 */
package com.samsung.android.app.calendar.view.weekly;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.app.calendar.model.ModelFactory;
import com.samsung.android.calendar.R;

import d4.FragmentTransactor;
import v4.WeeklyFragment;
import v4.WeeklyPresenter;

public class WeeklyActivity extends AppCompatActivity {

    private WeeklyPresenter presenter;

    /**
     * Both branches build a fresh presenter with the same models. A fragment that is already in
     * the frame, such as one restored after recreation, gets the new presenter and is replaced in
     * the container. Otherwise, a new fragment is added.
     */
    private void setupWeeklyFragment() {
        WeeklyFragment fragment = (WeeklyFragment) getSupportFragmentManager()
                .findFragmentById(R.id.weekly_content_frame);
        if (fragment == null) {
            fragment = WeeklyFragment.newInstance();

            presenter = new WeeklyPresenterImpl(this, fragment);
            presenter.setEventModel(ModelFactory.buildEventModel(this));
            presenter.setHolidayModel(ModelFactory.buildHolidayModel(this));

            fragment.setPresenter(presenter);

            FragmentTransactor.add(getSupportFragmentManager(), fragment, R.id.weekly_content_frame, false, null);
        } else {
            presenter = new WeeklyPresenterImpl(this, fragment);
            presenter.setEventModel(ModelFactory.buildEventModel(this));
            presenter.setHolidayModel(ModelFactory.buildHolidayModel(this));

            fragment.setPresenter(presenter);

            FragmentTransactor.replace(getSupportFragmentManager(), fragment, R.id.weekly_content_frame, false, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weekly_activity);

        setupWeeklyFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }
}
