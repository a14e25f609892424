/*
 * Shows a full-screen image viewer. onCreate reads a list of image paths and a starting index from
 * the launching intent, puts an ImageViewerFragment in the content frame and hands it both values,
 * then sets up the toolbar, the bottom navigation and manual window-insets handling. If the
 * fragment manager already holds a fragment in that frame, that fragment is reused. The up button
 * logs an event and goes back, and onDestroy disposes the shared DisposableContainer before the
 * base teardown runs.
 */
package com.samsung.android.app.reminder.commonimageviewer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.view.SemView;

import java.util.ArrayList;
import java.util.Set;

import statusbar.StatusBarInsetsListener;

import disposable.DisposableContainer;

import qs.Logger;

import navigation.BottomNavListener;

import resources.Layouts;
import resources.Strings;
import resources.ViewIds;

import base.BaseActivity;

import dispatch.InsetsDispatcher;

import viewer.ImageViewerContract;
import viewer.ImageViewerFragment;

import util.ToolbarUtils;
import util.WeatherFallbackSource;

import display.WindowUtils;

import consumer.ViewConsumer;

import insets.InsetsAnimationHandler;
import insets.InsetsType;

public class ImageViewerActivity extends BaseActivity implements ImageViewerContract {

    /**
     * Index used when the intent has no "image_order" extra, so the viewer opens on the first
     * image.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds disposables that are released together in onDestroy.
     */
    public final DisposableContainer disposables = new DisposableContainer();

    /**
     * Paths from "extra_image_path_list". This is null when the extra is absent, and in that case
     * no fragment is added.
     */
    public ArrayList imageList;

    public int imageOrder;

    public ImageViewerFragment imageViewerFragment = null;

    public FloatingToolbarLayout floatingToolbarLayout;
    public FloatingBottomLayout floatingBottomLayout;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is stored rather than the activity, so this static field does
        // not keep the activity reachable after it is destroyed.
        WeatherFallbackSource.applicationContext = getApplicationContext();

        setContentView(Layouts.image_viewer_act);

        ToolbarUtils.setToolbarTitle(getApplicationContext(), getString(Strings.image_viewer_label));
        // A radius of 0 removes rounded corners from the window's decor view.
        SemView.semSetRoundedCorners(getWindow().getDecorView(), 0);

        Toolbar toolbar = findViewById(ViewIds.image_viewer_toolbar);
        // Raised so the toolbar draws above its sibling views, such as the image content.
        toolbar.bringToFront();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the up arrow is shown. Taps on it reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        floatingToolbarLayout = findViewById(ViewIds.sesl_floating_toolbar_layout);
        floatingBottomLayout = findViewById(ViewIds.floating_bottom_container);
        floatingBottomLayout.n();
        for (View child : (Set<View>) floatingBottomLayout.y.keySet()) {
            child.invalidate();
        }
        floatingBottomLayout.f(this);

        BottomNavigationView bottomNavigationView = findViewById(ViewIds.bottom_bar);
        bottomNavigationView.setOnItemSelectedListener(new BottomNavListener(this));

        getIntent().getBooleanExtra("storage_permission_required", false);
        Intent intent = getIntent();
        imageList = intent.getStringArrayListExtra("extra_image_path_list");
        if (imageList != null) {
            Logger.d("ImageViewerActivity", "imageList size : " + imageList.size());
            imageOrder = intent.getIntExtra("image_order", DEFAULT_INDEX);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Reuses a fragment already in the frame, such as one the fragment manager restored
            // after recreation, so a second copy is not created.
            this.imageViewerFragment = ((ImageViewerFragment) fragmentManager.findFragmentById(ViewIds.image_viewer_contentFrame));
            if (imageViewerFragment == null) {
                imageViewerFragment = new ImageViewerFragment();
            }
            FragmentManager transactionManager = getSupportFragmentManager();
            ImageViewerFragment fragment = imageViewerFragment;

            FragmentTransaction transaction = transactionManager.beginTransaction();
            // commit() only schedules the transaction. The fields set just below are therefore
            // assigned before the fragment goes through its lifecycle.
            transaction.replace(ViewIds.image_viewer_contentFrame, fragment, null);
            transaction.commit();

            imageViewerFragment.imageList = imageList;
            imageViewerFragment.imageOrder = imageOrder;
        } else {
            Logger.d("ImageViewerActivity", "imageList is null");
        }

        setFinishOnTouchOutside(true);

        // The decor no longer fits system windows, so content draws behind the bars; the insets
        // are applied manually through the handler built below.
        getWindow().setDecorFitsSystemWindows(false);
        InsetsDispatcher insetsDispatcher = new InsetsDispatcher(this, 5);
        // Display cutout insets are only handled when the window utils do not exclude them
        int systemInsetTypes = WindowUtils.ignoresDisplayCutout(this) ? WindowInsets.Type.systemBars()
                : WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout();
        int statusBars = WindowInsets.Type.statusBars();
        View decorView = null;
        Window window = getWindow();
        if (window != null) {
            decorView = window.getDecorView();
        }
        if (decorView == null) {
            Logger.w("CommonInsetsUtils", "setStatusBarWindowInsetsWithIme empty decorView");
            // Without a decor view, onCreate ends here and no insets listener or animation
            // callback is installed; the setup above stays in place.
            return;
        }
        Window decorWindow = getWindow();
        if (decorWindow != null) {
            decorWindow.setDecorFitsSystemWindows(false);
        }
        // Combines the system-bar insets (with the display cutout when it is included), the
        // status-bar insets, a StatusBarInsetsListener bound to the dispatcher and decor view, and
        // a ViewConsumer.
        InsetsAnimationHandler insetsHandler = new InsetsAnimationHandler(new InsetsType(systemInsetTypes, 0),
                new InsetsType(statusBars, 1), new StatusBarInsetsListener(insetsDispatcher, this, decorView),
                new ViewConsumer(6));
        // The same handler is registered both as the apply-insets listener and as the animation
        // callback, so it sees insets when they are applied and while they animate.
        decorView.setOnApplyWindowInsetsListener(insetsHandler);
        decorView.setWindowInsetsAnimationCallback(insetsHandler);
    }

    @Override
    public final void onDestroy() {
        // Disposed before super.onDestroy so nothing held here outlives the activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getApplicationContext();
            WeatherFallbackSource.logEvent(Strings.screen_view_image, Strings.event_view_image_up_button);

            // Returning true tells the framework the item was handled.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
