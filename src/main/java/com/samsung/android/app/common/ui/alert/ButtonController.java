package com.samsung.android.app.common.ui.alert;

import android.view.View;

import com.samsung.android.app.common.domain.alert.AlertType;

import ax.AlertBroadcaster;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.subjects.CompletableSubject;

/**
 * The buttons of an alert popup: each button's clicks end its stream (the popup answers the alert once and
 * closes), whichever popup view (full screen or cover) is shown. A task alert has only the first two buttons.
 */
public class ButtonController<T extends View> {
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    public static final int UBER = 4;
    /** The button that opens the alert's details; it takes the focus on request. */
    public static final int DETAIL = 5;

    /** The popup view whose buttons are handled. */
    public interface PopupView<T extends View> {
        /** The button (FIRST .. DETAIL), null while the view is not made or has none. */
        T getButton(int button);

        /** The row of buttons, null while the view is not made. */
        T getButtonPanel();

        /** The view calls {@link #bind()} on the controller once its buttons exist. */
        void setButtonController(ButtonController<T> controller);
    }

    private final AlertType alertType;
    private final CompletableSubject[] clicks = new CompletableSubject[UBER + 1];
    private PopupView<T> popupView;
    private boolean initialized;
    private boolean coverTouch = true;

    public ButtonController(AlertType alertType) {
        this.alertType = alertType;
        for (int i = 0; i < clicks.length; i++) {
            clicks[i] = CompletableSubject.create();
        }
    }

    public Completable firstButtonClicks() {
        return clicks[FIRST];
    }

    public Completable secondButtonClicks() {
        return clicks[SECOND];
    }

    public Completable thirdButtonClicks() {
        return clicks[THIRD];
    }

    public Completable fourthButtonClicks() {
        return clicks[FOURTH];
    }

    public Completable uberButtonClicks() {
        return clicks[UBER];
    }

    /** The popup shown now; its buttons are bound once it has them and the controller is initialized. */
    public void setPopupView(PopupView<T> view) {
        if (popupView != null && popupView != view) {
            popupView.setButtonController(null);
        }
        popupView = view;
        view.setButtonController(this);
    }

    /** Starts handling the buttons (after the click streams are subscribed). */
    public void init() {
        initialized = true;
        bind();
    }

    /** Binds the popup's buttons: a click ends the button's stream. */
    public void bind() {
        if (!initialized || popupView == null) {
            return;
        }
        for (int i = FIRST; i <= UBER; i++) {
            T button = popupView.getButton(i);
            if (button == null) {
                continue;
            }
            if (alertType == AlertType.TASK && i > SECOND) {
                button.setVisibility(View.GONE);
                continue;
            }
            CompletableSubject subject = clicks[i];
            button.setOnClickListener(v -> subject.onComplete());
            button.setEnabled(coverTouch);
        }
    }

    /** Whether the popup's buttons take touches; off while the LED cover takes them. */
    public void setCoverTouch(boolean enabled) {
        coverTouch = enabled;
        bind();
    }

    /** The cover was closed over the popup or its power key pressed: the ringing stops, the popup stays. */
    public void closeByCover() {
        T panel = popupView == null ? null : popupView.getButtonPanel();
        if (panel != null) {
            AlertBroadcaster.send(panel.getContext(),
                    "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_MUTE");
        }
    }

    /** Hides the buttons while the dismiss control is held (pressed), shows them again after. */
    public void hideAlertButton(boolean pressed) {
        T panel = popupView == null ? null : popupView.getButtonPanel();
        if (panel != null) {
            panel.setVisibility(pressed ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void focusDetailButton() {
        T detail = popupView == null ? null : popupView.getButton(DETAIL);
        if (detail != null) {
            detail.requestFocus();
        }
    }

    /** The popup closes: its view lets go of the controller. */
    public void release() {
        if (popupView != null) {
            popupView.setButtonController(null);
            popupView = null;
        }
        initialized = false;
    }
}
