/*
 * Hosts the repeat-rule screen: it builds a presenter from a model made through the fragment
 * manager and a data provider made from a Bundle of arguments. The arguments come from a retained
 * fragment when the activity is re-created, otherwise from the launching intent's extras. On
 * destroy the presenter's saved state is written back into that fragment, so the next instance
 * picks it up. Home, the back key and onBackPressed all close through the presenter.
 */
package com.samsung.android.app.calendar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.samsung.android.app.mvp.presenter.repeat.RepeatPresenter;
import com.samsung.android.app.mvp.contract.repeat.RepeatDataProvider;
import com.samsung.android.app.mvp.contract.repeat.RepeatModel;
import com.samsung.android.app.mvp.contract.repeat.RepeatPresenterParams;
import com.samsung.android.app.calendar.model.repeat.data.RepeatDataFactory;
import com.samsung.android.app.calendar.salog.activity.SalogActivity;
import com.samsung.android.app.calendar.view.repeat.RepeatModelFactory;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.platform.util.AddressUtils;

import base.RetainedFragment;

public class RepeatActivity extends SalogActivity {
    private RetainedFragment<Bundle> retainedFragment;
    private RepeatPresenter presenter;
    private Bundle arguments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_common);

        // Display settings are refreshed here and again on configuration and multi-window changes.
        AddressUtils.updateDisplay(this);

        this.arguments = restoreRetainedArguments();
        Intent intent = getIntent();
        // Intent extras are used only when nothing was retained, as on a fresh start; the
        // arguments stay null if the intent has no extras.
        if ((intent != null) && (this.arguments == null)) {
            this.arguments = intent.getExtras();
        }
        this.presenter = new RepeatPresenter();

        // Runs after the arguments are settled, since the data provider is built from them, and
        // before start().
        initPresenter();
        this.presenter.start();
    }

    private void initPresenter() {
        RepeatPresenterParams params = new RepeatPresenterParams<>();
        RepeatModel<Bundle> model = RepeatModelFactory.createModel(this.getSupportFragmentManager());
        RepeatDataProvider<Bundle> dataProvider = RepeatDataFactory.create(this.arguments);
        params.setModel(model);
        params.setDataProvider(dataProvider);
        this.presenter.setParams(params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closing runs first; the default handling still receives the item afterwards.
            closeRepeatView();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key is handled once through onBackPressed, which closes through the presenter.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeRepeatView() {
        this.presenter.close();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        AddressUtils.updateDisplay(this);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        AddressUtils.updateDisplay(this);
    }

    @Override
    public void onBackPressed() {
        // The presenter closes first; the default back handling is skipped when close() has
        // already finished or destroyed the activity.
        this.presenter.close();
        if (!this.isDestroyed() && !this.isFinishing())
            super.onBackPressed();
    }

    // The retained fragment keeps the presenter state across activity re-creation
    private Bundle restoreRetainedArguments() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        this.retainedFragment = (RetainedFragment<Bundle>) fragmentManager.findFragmentByTag("RetainedFragment");
        Bundle extras = null;

        // First launch: no fragment exists under the tag, so an empty one is added and null is
        // returned, leaving the intent to supply the arguments.
        if (this.retainedFragment == null) {
            this.retainedFragment = new RetainedFragment<>();
            FragmentTransaction tx = fragmentManager.beginTransaction();
            tx.add(this.retainedFragment, "RetainedFragment");
            tx.commit();
        } else {
            // Re-creation: the fragment survived, so the Bundle stored in onDestroy is returned,
            // which may be null.
            extras = this.retainedFragment.getData();
            if (extras == null)
                extras = null;
        }

        return extras;
    }

    @Override
    protected void onDestroy() {
        // The presenter's state is written to the retained fragment on every destroy.
        super.onDestroy();
        ((RetainedFragment) this.retainedFragment).setData(this.presenter.saveState());
    }
}
