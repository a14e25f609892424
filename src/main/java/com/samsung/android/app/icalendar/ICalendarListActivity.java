/*
 * Hosts a list screen in a ListFragment. onCreate wires a ListComponent to four observable
 * sources, stores it in a Presenter and places the fragment into the main frame. The presenter's
 * component is used again when all requested permissions are granted, and then its list host is
 * notified. Back, home and resume each report analytics events.
 */
package com.samsung.android.app.icalendar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ca0.Presenter;

import dv.ObservableCreator;

import f70.ListComponent;

import fr.ContextHelper;

import java.lang.ref.WeakReference;

import jw.AnalyticsLogger;

import lp.ResultCallback;

import lr.StepSubscriber;
import lr.ListHost;

import m8.SourceFactory;

import mr.ListFragment;

import qs.Logger;

import s7.FragmentSpec;

import uq.ActivityCallback;

import wq.Layouts;
import wq.ViewIds;

public class ICalendarListActivity extends AppCompatActivity {
    public static final String logTag = Logger.createTag("ICalendarListActivity");
    public Presenter presenter;
    /**
     * Weak reference to this activity; onCreate reads the context from it straight away for the
     * ContextHelper.
     */
    public WeakReference<Context> activityRef;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        AnalyticsLogger.logEvent("090", "1111");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(Layouts.activity_ical_list);
        WeakReference<Context> reference = this.activityRef = new WeakReference<>(this);
        this.presenter = new Presenter();
        Context context = reference.get();
        ListComponent listComponent = new ListComponent(18);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The spec carries the fragment manager and the fragment that is later placed into
        // main_frame.
        FragmentSpec fragmentSpec = new FragmentSpec(11, false);
        fragmentSpec.fragmentManager = fragmentManager;
        fragmentSpec.fragment = new ListFragment();
        listComponent.fragmentSpec = fragmentSpec;
        // Attach the list component to its data sources
        ObservableCreator.create(new SourceFactory(1)).subscribe(new StepSubscriber(listComponent, 0));
        ObservableCreator.create(new SourceFactory(4)).subscribe(new StepSubscriber(listComponent, 1));
        ObservableCreator.create(new SourceFactory(2)).subscribe(new StepSubscriber(listComponent, 2));
        listComponent.contextHelper = new ContextHelper(context);
        // This callback receives the output of the fourth source through ResultCallback, rather
        // than the list component.
        ActivityCallback activityCallback = new ActivityCallback(this, 9);
        ObservableCreator.create(new SourceFactory(3)).subscribe(new ResultCallback(activityCallback, 11));
        this.presenter.component = listComponent;
        FragmentSpec spec = (FragmentSpec) listComponent.fragmentSpec;
        FragmentManager manager = (FragmentManager) spec.fragmentManager;
        // Fails fast with IllegalStateException when the spec has no manager, while a missing
        // fragment is recreated instead.
        if (manager == null) {
            throw new IllegalStateException("mFragmentManager must not null");
        }
        if (spec.fragment == null) {
            spec.fragment = new ListFragment();
        }
        // Show the list fragment in the main frame
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragment already in main_frame, so a recreated activity shows one
        // list and not two.
        transaction.replace(ViewIds.main_frame, (ListFragment) spec.fragment, null);
        transaction.commit();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home/up and back log the same event pair, so both ways of leaving count alike.
        if (menuItem.getItemId() == android.R.id.home) {
            AnalyticsLogger.logEvent("090", "1111");
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with at least one result is handled. For example, results {GRANTED,
        // DENIED} reach the denial at index 1, break out, and fall through to the warning and
        // finish, as does any other code or an empty array.
        if (requestCode == 1 && grantResults.length >= 1) {
            int length = grantResults.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    // Every permission was granted
                    ((ListFragment) (ListHost) ((ListComponent) presenter.component).listHost).onPermissionsGranted();
                    return;
                }
                // One denial is enough to leave the loop and finish.
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    break;
                }
                index++;
            }
        }
        Logger.warn("ICalendar", logTag + "Invalid permission request code. : " + requestCode);
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsLogger.logScreen("090");
    }
}
