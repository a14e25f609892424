/*
 * Hosts the ringtone picker. onCreate wires a RingtoneController to a FragmentStateHolder,
 * subscribes it to a RingtoneEmitter stream, shows a tagged RingtonePickerFragment and keeps the
 * outer PickerActivityController in the controller field. dispatchKeyEvent captures hardware
 * volume keys and turns them into volume levels on that fragment's seek bar. Back presses and
 * up-touches outside touchRect close the picker through the PickerActivityController. The back,
 * key and touch handlers all dereference the controller field set in onCreate, so they rely on
 * onCreate having run.
 */
package com.samsung.android.app.calendar.commonnotificationtype.activity;

import action.LocationClickAction;
import action.PickerActivityController;

import adapter.ObserverCallback;

import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.BackInvokedHandler;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import core.BaseSettingsActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.calendar.R;

import device.TouchUtils;

import holder.FragmentStateHolder;

import java.util.Objects;

import qs.Logger;

import observable.ObservableCreator;
import observable.ReleaseSpanObserver;

import observer.ControllerObserver;

import ringtone.RingtonePickerFragment;

import ringtonecontrol.RingtoneController;

import ringtonesource.RingtoneEmitter;

import ui.ToolbarUtils;

public class RingtonePickerActivity extends BaseSettingsActivity {
    public static final int DEFAULT_VALUE = 0;
    public PickerActivityController controller;
    /**
     * Scratch rectangle passed to TouchUtils.isTouchOutside on each up event.
     */
    public final Rect touchRect = new Rect();

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    public final BackInvokedHandler backCallback = new BackInvokedHandler(this, 10);

    public RingtonePickerActivity() {
        super(1);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        Logger.e("RingtonePickerActivity", "onBackPressed");
        PickerActivityController controller = this.controller;
        controller.close();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        final int scanCode = event.getScanCode();

        // Zoom keys with these scan codes are handled as volume keys
        if (keyCode == KeyEvent.KEYCODE_ZOOM_IN && scanCode == 546) {
            keyCode = KeyEvent.KEYCODE_VOLUME_UP;
        } else if (keyCode == KeyEvent.KEYCODE_ZOOM_OUT && scanCode == 545) {
            keyCode = KeyEvent.KEYCODE_VOLUME_DOWN;
        }

        Logger.e("RingtonePickerActivity", "dispatchKeyEvent () keyCode = " + keyCode);

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // When the all_sound_off system setting is 1, the method returns false, leaving
                // the key unconsumed without passing it to super.
                boolean isSoundOff = Settings.System.getInt(
                        getApplicationContext().getContentResolver(), "all_sound_off", 0) == 1;
                if (isSoundOff) {
                    return false;
                }
                // Volume up or down moves the level by one step and consumes the event.
                audioManager(keyCode);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                // Mute sets the level to 0 and consumes the event.
                setVolume(0);
                return true;
            }
        } else {
            // Up events of the volume keys are consumed too, so the default handler never sees
            // half of a press whose down event was taken here.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                return true;
            }
        }
        // super receives the original event, not the remapped key code.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Converts seek bar progress to a level by dividing by ten and rounding, then steps one up or
     * down. Example: progress 47 rounds to level 5, so volume up sets 6 and volume down sets 4.
     */
    private void audioManager(int keyCode) {
        boolean isVolumeUp = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
        PickerActivityController controller = this.controller;
        RingtonePickerFragment fragment = (RingtonePickerFragment) ((RingtoneController) controller.ringtoneController).fragment;
        fragment.setVolumeLevel(Math.round(fragment.volumeSeekBar.getProgress() / 10f) + (isVolumeUp ? 1 : -1));
    }

    private void setVolume(int volume) {
        PickerActivityController controller = this.controller;
        ((RingtonePickerFragment) ((RingtoneController) controller.ringtoneController).fragment).setVolumeLevel(volume);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_extended_toolbar);
        // Hardware volume keys that dispatchKeyEvent does not consume adjust the alarm stream.
        setVolumeControlStream(AudioManager.STREAM_ALARM);
        activityType = 11;
        this.controller = new PickerActivityController();

        // This local controller is the inner RingtoneController. It shadows the
        // PickerActivityController field, which is linked to it a few lines below.
        RingtoneController controller = new RingtoneController(22);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentStateHolder fragmentStateHolder = new FragmentStateHolder(26);
        fragmentStateHolder.fragmentManager = supportFragmentManager;
        controller.fragmentStateHolder = fragmentStateHolder;
        this.controller.ringtoneController = controller;

        ObservableCreator.create(new RingtoneEmitter(fragmentStateHolder, 1))
                .subscribe(new ControllerObserver(controller, 27));

        FragmentStateHolder fragmentStateHolder2 = (FragmentStateHolder) controller.fragmentStateHolder;
        FragmentManager fragmentManager = (FragmentManager) fragmentStateHolder2.fragmentManager;
        if (fragmentManager == null) {
            throw new IllegalStateException("mFragmentManager must not null");
        }
        // Looking the fragment up by tag reuses the instance the FragmentManager restores after
        // recreation. The same tag is passed to replace, so the lookup succeeds the next time.
        RingtonePickerFragment fragment = (RingtonePickerFragment) fragmentManager.findFragmentByTag("RingtonePickerFragment");
        fragmentStateHolder2.fragment = fragment;
        if (fragment == null) {
            fragment = new RingtonePickerFragment();
            fragmentStateHolder2.fragment = fragment;
        }
        // The observer must be non-null after subscribe, or requireNonNull throws
        // NullPointerException.
        ReleaseSpanObserver observer = (ReleaseSpanObserver) fragmentStateHolder2.observer;
        Objects.requireNonNull(observer);
        fragment.ringtoneListener = new ObserverCallback(observer, 5);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_extended_toolbar_content, (RingtonePickerFragment) fragmentStateHolder2.fragment, "RingtonePickerFragment");
        // Unlike commit, this does not throw if the activity state was already saved, though the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();

        ToolbarUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), new LocationClickAction(this, 26));

        ToolbarUtils.setCollapsingTitle((CollapsingToolbarLayout) findViewById(
                R.id.collapsing_app_bar), this.getTitle());
        ToolbarUtils.setupAppBar((AppBarLayout) findViewById(R.id.app_bar));

        int color = getColor(R.color.theme_text_color);
        // This view is optional: when it is absent, the title colors and text are left untouched.
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        if (collapsingToolbar != null) {
            collapsingToolbar.setExpandedTitleColor(color);
            collapsingToolbar.setCollapsedTitleTextColor(color);
            collapsingToolbar.setTitle(getTitle());
        }

        // From API 36 on, the callback is registered with priority -2; older releases use the
        // default priority.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    -2, backCallback);
        } else {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only an up event outside the touch rectangle, as judged by TouchUtils, closes the picker
        // and is consumed. Every other event goes to the default handler.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (TouchUtils.isTouchOutside(this, touchRect, event)) {
                PickerActivityController controller = this.controller;
                controller.close();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
