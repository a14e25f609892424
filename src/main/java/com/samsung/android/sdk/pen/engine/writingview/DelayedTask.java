package com.samsung.android.sdk.pen.engine.writingview;

import com.samsung.android.app.calendar.view.settings.calendarlabs.HandwritingSwitchPreference;

/** Delayed tasks; 21 shows quick add's target calendar once it is found, 22 ends the pending-change window of the handwriting switch, 26 stops the faded-out ringtone preview and restores the volume. */
public final class DelayedTask implements Runnable {
    private final Object target;
    private final int type;

    public DelayedTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 21) {
            quickadd.QuickAddPresenter presenter = ((com.samsung.android.app.calendar.activity.QuickAddActivity) target).getQuickAddPresenter();
            if (presenter != null && presenter.view instanceof quickaddcontract.QuickAddView) {
                ((quickaddcontract.QuickAddView) presenter.view).refresh();
            }
            return;
        }
        if (type == 22) {
            ((HandwritingSwitchPreference) target).changePending = false;
            return;
        }
        if (type == 26) {
            ((com.samsung.android.app.calendar.commonnotificationtype.view.ringtonepicker.RingtonePickerListView) target).resetStreamVolume();
            return;
        }
        throw new IllegalArgumentException("type " + type);
    }
}
