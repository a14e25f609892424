/*
 * Shows the task confirmation dialog in a short-lived activity: onCreate builds a presenter with a
 * view wrapper, an account model and a callback, starts two observables for them, then shows a
 * TaskUserConfirmDialog that is restored by tag or newly made. onPause finishes the activity, so
 * it never stays alive in the background.
 */
package com.samsung.android.app.calendar.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import taskmodel.TaskAccountModel;

import com.samsung.android.calendar.R;

import base.TaskConfirmCallback;

import reactive.ObservableCreator;

import confirm.RepeatWeeksBinding;

import qs.Logger;

import rxfunctions.FunctionAdapter;

import confirmview.DropAnimator;

import accountcheck.AccountCallable;
import callbacks.ActivityConsumer;
import confirmobserver.ConfirmObserver;
import emptycallable.ConstantCallable;
import taskdialog.TaskUserConfirmDialog;

public class TaskUserConfirmActivity extends AppCompatActivity {
    public FunctionAdapter confirmHelper;
    public TaskConfirmCallback confirmCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_user_confirm);
        this.confirmHelper = new FunctionAdapter(9);
        this.confirmCallback = new TaskConfirmCallback(this);
        RepeatWeeksBinding presenter = new RepeatWeeksBinding();
        Context applicationContext = getApplicationContext();
        TaskAccountModel accountModel = new TaskAccountModel();
        accountModel.context = applicationContext;
        FragmentManager fm = getSupportFragmentManager();
        DropAnimator viewWrapper = new DropAnimator(5);
        // Starts false; the dialog's "has_eas_account" argument is read from this field further
        // down.
        viewWrapper.hasEasAccount = false;
        viewWrapper.fragmentManager = fm;
        presenter.viewWrapper = viewWrapper;
        presenter.callback = new ActivityConsumer(this, 16);
        // The account observable and the constant observable each report to a ConfirmObserver
        // bound to the same presenter, told apart by the second argument.
        ObservableCreator.create(new AccountCallable(accountModel, 0)).subscribeWith(new ConfirmObserver(presenter, 0));
        ObservableCreator.create(new ConstantCallable(18)).subscribeWith(new ConfirmObserver(presenter, 1));
        DropAnimator dmController = (DropAnimator) presenter.viewWrapper;
        FragmentManager fragmentManager = (FragmentManager) dmController.fragmentManager;
        if (fragmentManager != null) {
            // A dialog restored under the "TaskUserConfirmDialog" tag is reused; otherwise a new
            // one is made.
            dmController.dialog = (TaskUserConfirmDialog) fragmentManager.findFragmentByTag("TaskUserConfirmDialog");
            if (dmController.dialog == null) {
                dmController.dialog = new TaskUserConfirmDialog();
            }
            Bundle args = new Bundle();
            // The flag is copied from the wrapper as it stands when the arguments are built.
            args.putBoolean("has_eas_account", dmController.hasEasAccount);
            ((TaskUserConfirmDialog) dmController.dialog).setArguments(args);
            // An IllegalStateException from show is logged and onCreate returns; the activity
            // stays without a dialog until it is paused and finishes.
            try {
                ((TaskUserConfirmDialog) dmController.dialog).show(fragmentManager, "TaskUserConfirmDialog");
                return;
            } catch (IllegalStateException e) {
                Logger.error("TaskUserConfirmViewWrapperImpl", "Fail to show TaskUserConfirmFragment due to " + e.getMessage());
                return;
            }
        } else {
            // Reached only when getSupportFragmentManager() returned null.
            throw new IllegalStateException("mFragmentManager must not null");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Finishing on every pause ends the activity as soon as it leaves the foreground, so it
        // cannot be returned to later.
        finish();
    }
}
