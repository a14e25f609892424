/*
 * Floating add button whose icon and text follow a calendar type, and which reports its visibility
 * changes. The constructor applies a default type, and applyButtonType may later run on any
 * thread: the drawable and string are loaded on the caller's thread, while the view update runs on
 * the main thread, either directly or through the main-thread scheduler. The text becomes either a
 * tooltip or a content description, depending on the accessibility check.
 */
package com.samsung.android.libcalendar.platform.winset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.TooltipCompat;
import androidx.preference.AddButtonKeyListener;

import accessibility.AccessibilityHelper;
import accessibility.AccessibilityUtils;
import accessibility.FocusUtils;

import calendartype.CalendarType;

import completable.ActionCompletable;

import observable.ObservableCreator;
import observable.ReleaseSpanObserver;

import res.DrawableIds;
import res.StringIds;

import rxview.ViewEventSource;

import schedulers.AppSchedulers;

import util.StringUtils;
import util.ViewBinder;

public class CalendarFloatingActionButton extends ImageButton {

    public static final int NO_FLAGS = 0;

    public final Context context;
    /**
     * Optional observer told whether the button is now visible; when it is null, only the
     * superclass sees the change.
     */
    public ReleaseSpanObserver visibilityListener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CalendarFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Gives the button an icon and text before any caller picks a type.
        applyButtonType(CalendarType.fromValue(4));
    }

    public static void setImageAndDescription(final CalendarFloatingActionButton button, final Drawable drawable, final String contentDescription) {
        button.setImageDrawable(drawable);
        button.setDescription(contentDescription);
    }

    private void setDescription(String contentDescription) {
        // Without accessibility enabled, the text goes through the tooltip with NO_FLAGS focus mode
        // instead of being set as the content description.
        if (!ViewBinder.isAccessibilityEnabled(context)) {
            AccessibilityHelper accessibilityHelper = AccessibilityUtils.HELPER;
            FocusUtils.setFocusMode(this, NO_FLAGS);
            TooltipCompat.setTooltipText(this, contentDescription);
        } else {
            setContentDescription(contentDescription);
        }
    }

    public final void applyButtonType(final CalendarType type) {
        // Reminder and task each get their own icon and text; any other type, null included, falls
        // back to the general add icon and the add-event tooltip.
        final boolean isReminder = type == CalendarType.REMINDER;
        final boolean isTask = type == CalendarType.TASK;

        final int iconResId = isReminder ? DrawableIds.ic_add_reminder : isTask ? DrawableIds.ic_add_task : DrawableIds.ic_fab_icon;
        final Drawable iconDrawable = context.getDrawable(iconResId);
        final String contentDescription = isReminder ? context.getString(StringIds.add_reminder_tooltip) : (isTask ? context.getString(StringIds.add_task) : context.getString(StringIds.add_event_tooltip));

        // Resources are already loaded at this point, so only the view change is kept to the main
        // thread.
        if (StringUtils.isMainThread()) {
            setImageAndDescription(this, iconDrawable, contentDescription);
        } else {
            // Off the main thread the update is handed to the main-thread scheduler.
            new ActionCompletable(() -> setImageAndDescription(this, iconDrawable, contentDescription), 2).subscribeOn(AppSchedulers.mainThread()).subscribe();
        }
    }

    public ObservableCreator getVisibilityChangedObservable() {
        // Each call builds a new observable around a new event source for this view.
        return ObservableCreator.create(new ViewEventSource(this, 3));
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        // INVISIBLE and GONE both report false to the observer, which hears of the change before
        // the superclass does.
        ReleaseSpanObserver releaseSpanObserver = this.visibilityListener;
        if (releaseSpanObserver != null) {
            releaseSpanObserver.notifyVisibility(visibility == View.VISIBLE);
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Each call installs a fresh listener bound to the given container, replacing any earlier key
     * listener on this view.
     */
    public void setKeyListener(View container) {
        AddButtonKeyListener keyListener = new AddButtonKeyListener();
        keyListener.container = container;
        setOnKeyListener(keyListener);
    }

}
