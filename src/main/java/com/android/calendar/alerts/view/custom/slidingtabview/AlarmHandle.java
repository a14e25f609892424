package com.android.calendar.alerts.view.custom.slidingtabview;

import android.content.Context;

import com.samsung.android.app.calendarnotification.popupview.custom.slidingtabview.SlidingTabController;

/**
 * The one sliding handle of the old generation's {@link AlarmSlidingTab}: the same handle as the new tab's
 * {@link SlidingTabController}, under the names the old tab calls, with the arrow as its pulsing ring.
 */
class AlarmHandle extends SlidingTabController {
    private final AlarmSlidingTab tab;

    AlarmHandle(Context context, AlarmSlidingTab parent, int whichHandle, AlarmSlidingTab tab) {
        super(context, parent, whichHandle, new AlarmSlidingTab.AlarmHandler(tab));
        this.tab = tab;
    }

    @Override
    protected void onTrigger(int handle) {
        this.tab.notifyTrigger(handle);
    }

    @Override
    protected boolean isCovered() {
        return this.tab.covered;
    }

    void updateCoverState() {
        refreshLayout();
    }

    void refresh() {
        reloadResources();
        refreshLayout();
    }

    void updateLayout() {
        layoutHandles();
    }

    boolean contains(int x, int y) {
        return isInHandle(x, y);
    }

    void setState(int state) {
        setGrabbedHandle(state);
    }

    int getState() {
        return getGrabbedHandle();
    }

    void reset() {
        resetHandles();
    }

    void showArrow(boolean delayed) {
        showCircleAnimation(delayed);
    }

    void hideArrow() {
        hideCircleAnimation();
    }
}
