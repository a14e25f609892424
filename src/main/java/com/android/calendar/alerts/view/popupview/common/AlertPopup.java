package com.android.calendar.alerts.view.popupview.common;

/** What the old alert popup activity asks of the fragment it shows (full screen or cover). */
public interface AlertPopup {
    /** Dismisses the shown alert; withDetail opens the event as well. */
    void dismiss(boolean withDetail);

    /** Stops the alert's sound and vibration; the popup stays. */
    void stopAlert();

    /** Hides the buttons while the dismiss control is held (pressed), shows them again after. */
    void setButtonPressed(boolean pressed);

    /** Moves the focus to the button that opens the event. */
    void focusDetailButton();
}
