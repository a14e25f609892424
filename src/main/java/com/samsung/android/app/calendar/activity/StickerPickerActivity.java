/*
 * Shows the sticker picker as a fragment over an activity whose night mode is set when its base
 * context is attached. onCreate reads the chosen sticker IDs, titles and dual-sticker flag from
 * the intent into a StickerRequest, builds a presenter with a model, a view wrapper and a
 * listener, starts its observables, and commits a StickerPanelController built from that data. The
 * activity finishes on a folded device when it shows a single sticker for the day view. It also
 * finishes when an EventBus event asks it to. Model release and clearing the presenter happen
 * either in requestToFinish or in onDestroy; whichever comes first nulls the presenter, so the
 * second finds nothing to release.
 */
package com.samsung.android.app.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import calendartype.CalendarType;

import com.samsung.android.calendar.R;

import base.InsetsListener;
import base.PermissionDeniedEvent;
import base.StickerPickerListener;

import sticker.StickerPickerViewWrapper;

import stickerpresenter.StickerAction;
import stickerpresenter.StickerConsumer;

import stickermodel.StickerModel;

import java.util.Collection;
import java.util.Optional;
import java.util.WeakHashMap;

import bundleutil.BundleConsumer;

import device.DeviceTypeUtils;

import stickerpanel.StickerCallable;
import stickerpanel.StickerPanelController;
import stickerpanel.StickerSelectListener;

import viewinsets.ControllerHolder;
import viewinsets.InsetsCompat;
import viewinsets.ViewRegistry;

import common.ActivityUtils;
import qs.Logger;

import stickerrequest.StickerRequest;

import display.DeviceUtils;

import callbacks.ActivityConsumer;
import bus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import finishevent.FinishRequestEvent;
import functional.EmptyConsumer;
import reactive.ObservableCreator;
import stickerfactory.StickerModelFactory;
import task.BnrTask;
import window.WindowUtils;

public class StickerPickerActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * A static INSTANCE is shared by every instance of this activity; onCreate overwrites its ids
     * and titles only when the intent has extras.
     */
    public final StickerRequest stickerRequest = StickerRequest.INSTANCE;
    public ControllerHolder stickerController;
    public CalendarType detailSource = CalendarType.DETAIL;
    public boolean supportDualSticker = false;

    @Override
    public final void attachBaseContext(Context baseContext) {
        Configuration createNewConfig = new Configuration();
        // Configuration.UI_MODE_NIGHT_MASK is 0x30 and -49 is its complement, so the night bits
        // are cleared and the value from getNightMode is ORed in. Example: uiMode 0x21 masks to
        // 0x01 before the OR; the type bits survive.
        createNewConfig.uiMode = DeviceUtils.getNightMode(baseContext) | (baseContext.getResources().getConfiguration().uiMode & -49);
        super.attachBaseContext(baseContext.createConfigurationContext(createNewConfig));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Finishing depends on the fold state after the change, checked before the superclass
        // handles the new configuration.
        if (!this.supportDualSticker && CalendarType.DAY.equals(this.detailSource) && DeviceTypeUtils.isFolded(getBaseContext())) {
            finish();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String[] stickerInfo;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_picker);
        this.stickerController = new ControllerHolder();
        Intent intent = getIntent();
        StickerRequest request = this.stickerRequest;
        if (!(intent == null || (intent.getExtras()) == null)) {
            // With no "sticker_id" extra a two-element array of nulls is used, so later code
            // always gets a non-null array.
            stickerInfo = (String[]) Optional.ofNullable(intent.getStringArrayExtra("sticker_id")).orElse(new String[2]);
            request.stickerIds = stickerInfo;
            request.titles = intent.getStringArrayListExtra("titles");
            this.supportDualSticker = intent.getBooleanExtra("support_dual_sticker", false);
            // Without "detail_source_view", calendar type value 9 is used; detailSource stays
            // DETAIL only when the intent has no extras.
            this.detailSource = CalendarType.fromValue(intent.getIntExtra("detail_source_view", 9));
        }
        // The model is built for single or dual stickers according to the flag just read, so the
        // extras must be read first.
        StickerModel stickerModel = StickerModelFactory.create(this, this.supportDualSticker);
        StickerPickerViewWrapper stickerViewWrapper = new StickerPickerViewWrapper(getSupportFragmentManager());
        BnrTask task = new BnrTask(4);
        task.stickerModel = stickerModel;
        task.viewWrapper = stickerViewWrapper;
        task.listener = new StickerPickerListener(this);
        // The presenter is created here and stored in stickerController right after; onDestroy and
        // requestToFinish release it through that holder.
        ObservableCreator.create(new StickerAction(task, 0)).subscribe(new ActivityConsumer(this, 15));
        this.stickerController.presenter = task;
        boolean supportDualSticker2 = this.supportDualSticker;
        StickerPickerViewWrapper viewWrapper3 = (StickerPickerViewWrapper) task.viewWrapper;
        // The wrapper gets the request's IDs, titles and dual flag before the StickerCallable
        // observables run and before the fragment arguments are built from these fields.
        viewWrapper3.selectedStickerInfo = request.stickerIds;
        viewWrapper3.titles = request.titles;
        viewWrapper3.supportDualSticker = supportDualSticker2;
        ObservableCreator.create(new StickerCallable(viewWrapper3, 0)).subscribeWith(new StickerAction(task, 10));
        StickerPickerViewWrapper viewWrapper4 = (StickerPickerViewWrapper) task.viewWrapper;
        ObservableCreator.create(new StickerCallable(viewWrapper4, 1)).subscribe(new EmptyConsumer(5));
        StickerPickerViewWrapper viewWrapper5 = (StickerPickerViewWrapper) task.viewWrapper;
        ObservableCreator.create(new StickerCallable(viewWrapper5, 2)).subscribe(new StickerConsumer((StickerModel) task.stickerModel, 0));
        StickerPickerViewWrapper viewWrapper6 = (StickerPickerViewWrapper) task.viewWrapper;
        FragmentManager fragmentManager = (FragmentManager) viewWrapper6.fragmentManager;
        // A fragment restored under the "StickerPickerFragment" tag is reused and only its
        // listener and arguments are reset; otherwise a new panel is made.
        viewWrapper6.fragment = (StickerPanelController) fragmentManager.findFragmentByTag("StickerPickerFragment");
        if (viewWrapper6.fragment == null) {
            viewWrapper6.fragment = new StickerPanelController();
        }
        StickerPanelController stickerPanelController = (StickerPanelController) viewWrapper6.fragment;
        stickerPanelController.selectListener = new StickerSelectListener(viewWrapper6);
        Bundle args = new Bundle();
        args.putStringArray("selected_sticker_info", (String[]) viewWrapper6.selectedStickerInfo);
        args.putBoolean("support_dual_sticker", viewWrapper6.supportDualSticker);
        // Titles are put into the arguments only when the list is non-null.
        Optional.ofNullable((Collection) viewWrapper6.titles).ifPresent(new BundleConsumer(7, viewWrapper6, args));
        stickerPanelController.setArguments(args);
        try {
            androidx.fragment.app.FragmentTransaction fragmentTransition = fragmentManager.beginTransaction();
            fragmentTransition.replace(R.id.main_frame, (StickerPanelController) viewWrapper6.fragment, "StickerPickerFragment");
            // Commits at once, allowing state loss. On IllegalStateException only a log line is
            // written; the activity stays open without the panel.
            fragmentTransition.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.error("StickerPickerViewWrapperImpl", "Fail to show StickerPickerDialog fragment due to " + e.getMessage());
        }
        // Registration lets the two @Subscribe methods receive events; onDestroy unregisters.
        EventBusHelper.register(this);
        View decorView = getWindow().getDecorView();
        InsetsListener insetsListener = new InsetsListener(1);
        WeakHashMap cache = ViewRegistry.cache;
        InsetsCompat.setInsetsListener(decorView, insetsListener);
    }

    @Override
    public final void onDestroy() {
        Logger.info("StickerPickerActivity ", "onDestroy");
        EventBusHelper.unregister(this);
        ControllerHolder controller = this.stickerController;
        BnrTask task = (BnrTask) controller.presenter;
        // Null when requestToFinish already released the presenter, so the model is released only
        // once.
        if (task != null) {
            ((StickerModel) task.stickerModel).release();
            task.callback = null;
            task.listener = null;
            task.subscription = null;
            controller.presenter = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onReceiveCalendarPermissionDenied(PermissionDeniedEvent requestToBeFinishedEvent) {
        // An event that arrives after the activity started finishing or was destroyed only logs.
        if (!isFinishing() && !isDestroyed()) {
            Logger.info("StickerPickerActivity ", "Received RequestToFinishEvent");
            finish();
            return;
        }
        Logger.info("StickerPickerActivity ", "Received RequestToFinishEvent but activity is finished");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The window is updated only when ActivityUtils reports it is needed.
        if (ActivityUtils.needsWindowUpdate()) {
            WindowUtils.update(this);
        }
    }

    @Subscribe
    public void requestToFinish(FinishRequestEvent requestToBeFinishedEvent) {
        if (!isFinishing() && !isDestroyed()) {
            ControllerHolder controller = this.stickerController;
            if (controller != null) {
                BnrTask task = (BnrTask) controller.presenter;
                // Releases the model and clears the presenter before finish so onDestroy later
                // finds nothing left to release.
                if (task != null) {
                    ((StickerModel) task.stickerModel).release();
                    task.callback = null;
                    task.listener = null;
                    task.subscription = null;
                    controller.presenter = null;
                }
            }
            finish();
        }
    }
}
