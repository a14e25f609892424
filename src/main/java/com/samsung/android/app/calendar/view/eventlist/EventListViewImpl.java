/*
 * Hosts the month view's event list. The constructor inflates the container, takes its
 * EventListViewPager, attaches an EventListAdapter for CalendarType.MONTH and binds the pager,
 * after which this class mostly forwards calls to the pager. Page-level work acts on the pager's
 * current page, and for decorations also on the pages at the current item minus and plus one; each
 * is found through findPageView and reached only when present. The thirteen event-stream getters
 * each wrap a ReminderMapper over the ReminderSource found by the context's hashCode, and differ
 * only in the mapper's integer code. Touch dispatch is cut off while monthModeChanging is true.
 */
package com.samsung.android.app.calendar.view.eventlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.samsung.android.app.calendar.activity.MainActivity;
import com.samsung.android.app.calendar.commonlocationpicker.DelayedAction;
import com.samsung.android.calendar.R;

import calendartype.CalendarType;

import panes.PaneRectUpdater;

import observable.ObservableCreator;

import eventdrop.EventDropListener;

import java.util.List;

import device.DeviceTypeUtils;

import dragdrop.DragDropManager;

import decoration.EventDecorationHolder;

import listview.EventListView;

import pz.ViewBinder;

import util.ActivityUtils;
import qs.Logger;

import pagerobserver.PagerScrolledObserver;

import viewmapping.ViewFunction;

import sticker.EmojiItem;
import sticker.EventDecorations;
import sticker.EventRow;

import viewaction.ViewConsumer;

import eventpage.DecorationApplier;
import eventpage.EventListAdapter;
import eventpage.EventListPage;
import eventpage.ReminderMapper;
import eventpage.ReminderSource;

public class EventListViewImpl extends FrameLayout implements EventListView {
    public static final int DEFAULT_STATE = 0;
    /**
     * Created in the constructor and shared with the pager; its animating flag feeds isSettled,
     * and setDragDropManager hands it the same manager as the pager.
     */
    public final EventListAdapter adapter;
    /**
     * Last day given to setJulianDay; stays 0 until then.
     */
    public int julianDay;
    /**
     * While true, dispatchTouchEvent returns false without passing the event on;
     * setMonthModeChanging also tells the current page.
     */
    public boolean monthModeChanging = false;
    public final EventListViewPager viewPager;

    public CalendarType getCalendarType() {
        return CalendarType.MONTH;
    }

    /**
     * Sets the pager's page margin only when margins are enabled and the screen is not large; any
     * exception is printed and leaves the margin as it was.
     */
    public void applyPageMargin() {
        try {
            if (ActivityUtils.isPageMarginEnabled(getContext()) && !DeviceTypeUtils.isLargeScreen(getContext())) {
                this.viewPager.setPageMargin(getContext().getResources().getDimensionPixelSize(R.dimen.month_event_list_horizontal_padding));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ObservableCreator getAppEventDetailButtonObservable() {
        // Views in the same context pass the same hashCode key here, and each call builds a new
        // ObservableCreator. Across the thirteen getters the mapper codes 0 through 12 each appear
        // exactly once, so changing one code reroutes that getter's stream.
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 0));
    }

    @Override
    public ObservableCreator getAppEventStatusChangeButtonObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 2));
    }

    @Override
    public ObservableCreator getDeleteButtonObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 4));
    }

    @Override
    public ObservableCreator getDuplicatedListEventClickedObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 11));
    }

    @Override
    public ObservableCreator getEventCopyButtonObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 10));
    }

    @Override
    public ObservableCreator getEventDetailButtonObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 12));
    }

    @Override
    public ObservableCreator getEventEditButtonObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 3));
    }

    @Override
    public ObservableCreator getEventListViewDateChangedObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 9));
    }

    @Override
    public ObservableCreator getShareButtonObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 1));
    }

    @Override
    public ObservableCreator getStickerPickerLaunchObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 6));
    }

    @Override
    public ObservableCreator getTaskDetailButtonObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 5));
    }

    @Override
    public ObservableCreator getTaskEditButtonObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 8));
    }

    @Override
    public ObservableCreator getTaskOnCheckChangedObservable() {
        ReminderSource reminderSource = ReminderSource.getInstance(getContext().hashCode());
        return ObservableCreator.create(new ReminderMapper(reminderSource, 7));
    }

    public final boolean hasCurrentView() {
        EventListViewPager eventListViewPager = this.viewPager;
        // False when there is no pager or when no child's tag matches the current item.
        return (eventListViewPager == null || eventListViewPager.getCurrentView().orElse(null) == null) ? false : true;
    }

    public final boolean isCurrentViewEnabled() {
        // With no current page the result defaults to true.
        return ((Boolean) this.viewPager.getCurrentView().map(new ViewFunction(9)).orElse(true)).booleanValue();
    }

    public boolean isSettled() {
        EventListViewPager eventListViewPager = this.viewPager;
        // Settled means a pager exists, its layoutMode is 0 and the adapter is not animating; a
        // nonzero layoutMode also makes the pager rebuild its pages on size changes.
        return eventListViewPager != null && eventListViewPager.layoutMode == 0 && !this.adapter.animating;
    }

    public final boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void onPageRefresh() {
        EventListViewPager eventListViewPager = this.viewPager;
        if (eventListViewPager != null) {
            eventListViewPager.getCurrentView().ifPresent(new ViewConsumer(9));
        }
    }

    public final void refreshPager() {
        EventListViewPager eventListViewPager = this.viewPager;
        if (eventListViewPager != null) {
            // The pager's context must be a MainActivity; this cast sits outside the try, so any
            // other context throws to the caller.
            DrawerLayout drawerLayout = (DrawerLayout) ((MainActivity) eventListViewPager.getContext()).findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                // Nothing is refreshed while the start (8388611) drawer is open
                if (drawerLayout.isDrawerOpen(8388611)) {
                    return;
                }
            }
            // The current item is saved before the rebuild and handed to the posted DelayedAction.
            // That action runs after clearPages, recreatePages and populatePages have finished, in
            // that order, and it is posted even when the rebuild threw.
            int currentItem = eventListViewPager.getCurrentItem();
            try {
                eventListViewPager.clearPages();
                eventListViewPager.recreatePages();
                eventListViewPager.populatePages();
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler().post(new DelayedAction(eventListViewPager, currentItem, 27));
        }
    }

    public final void resetCurrentView() {
        this.viewPager.getCurrentView().ifPresent(new ViewConsumer(7));
    }

    public void setCurrentItemFromTime(int i) {
        this.viewPager.setCurrentItemFromTime(i);
    }

    public void setOnEventDropListener(EventDropListener eventDropListener) {
        this.viewPager.setOnEventDropListener(eventDropListener);
    }

    public void setPagerScrolledObserver(PagerScrolledObserver pagerScrolledObserver) {
        this.viewPager.setPagerScrolledObserver(pagerScrolledObserver);
    }

    public void setPosition(int i) {
        // Maps a Julian day to a pager index by subtracting 2415751 and moves without animation,
        // so day 2415761 lands on item 10; unlike scrollToJulianDay, no right-to-left mirroring is
        // applied.
        this.viewPager.moveToItem(i - 2415751, false);
    }

    public void setMonthModeChanging(boolean z) {
        this.monthModeChanging = z;
        // The flag is stored first; ViewConsumer(8) then runs on the current page only when one
        // exists.
        this.viewPager.getCurrentView().ifPresent(new ViewConsumer(8));
    }

    public void setDragDropManager(DragDropManager dragDropManager) {
        // A null manager is ignored, leaving any earlier one in place; otherwise the pager and the
        // adapter get the same instance.
        if (dragDropManager != null) {
            this.viewPager.setDragDropManager(dragDropManager);
            this.adapter.dragDropManager = dragDropManager;
        }
    }

    public void setGoToTopEnabled(boolean z) {
        this.viewPager.setGoToTopEnabled(z);
    }

    @Override
    public void setJulianDay(int i) {
        this.julianDay = i;
        EventListViewPager eventListViewPager = this.viewPager;
        if (eventListViewPager != null) {
            // Passes true, but scrollToJulianDay still animates only when StringUtils allows it
            // for the distance.
            eventListViewPager.scrollToJulianDay(i, true);
        }
    }

    public final void updateEventList() {
        EventListPage eventListPage = (EventListPage) this.viewPager.getCurrentView().orElse(null);
        if (eventListPage != null) {
            EventDecorationHolder decorationHolder = eventListPage.decorationHolder;
            // A locked holder, or a page without one, is left alone; otherwise slots 0 and 1 are
            // refreshed in turn.
            if (decorationHolder != null && !decorationHolder.isLocked()) {
                for (int i = 0; i < 2; i++) {
                    decorationHolder.refreshSlot(i);
                }
            }
        }
    }

    public final void applyEventDecorations(List list, List list2, EventDecorations eventDecorations) {
        // In right-to-left layout the page before the current item receives 2 and the page after
        // receives 0; left-to-right swaps these, giving 0 before and 2 after. The current page
        // instead goes through PaneRectUpdater, and nothing happens without a pager.
        boolean reversed = com.bumptech.glide.d_2.isRtlWithNumber();
        int i = 2;
        if (!reversed) {
            i = 0;
        }
        int i2 = reversed ? 0 : 2;
        EventListViewPager eventListViewPager = this.viewPager;
        if (eventListViewPager != null) {
            eventListViewPager.getCurrentView().ifPresent(new PaneRectUpdater(this, list, list2, eventDecorations));
            EventListViewPager eventListViewPager2 = this.viewPager;
            eventListViewPager2.findPageView(eventListViewPager2.getCurrentItem() - 1).ifPresent(new DecorationApplier(this, list, i, list2, eventDecorations, 0));
            EventListViewPager eventListViewPager3 = this.viewPager;
            eventListViewPager3.findPageView(eventListViewPager3.getCurrentItem() + 1).ifPresent(new DecorationApplier(this, list, i2, list2, eventDecorations, 1));
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            // Touches are ignored while the month mode is changing
            if (!this.monthModeChanging && super.dispatchTouchEvent(motionEvent)) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            // The event is treated as not handled
        }
        return false;
    }

    public EventListViewImpl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflating with attachToRoot true makes the container this view's child, so the pager
        // lookup below can find it; the adapter is set before the pager is moved to a day or
        // bound.
        LayoutInflater.from(context).inflate(R.layout.view_main_event_list_container, this, true);
        Logger.info("EventListViewImpl", "init()");
        EventListViewPager eventListViewPager = (EventListViewPager) findViewById(R.id.event_list_view_pager);
        this.viewPager = eventListViewPager;
        eventListViewPager.setOffscreenPageLimit(2);
        this.adapter = new EventListAdapter(getContext(), getCalendarType());
        this.viewPager.setAdapter(this.adapter);
        int i = this.julianDay;
        if (i > 0) {
            this.viewPager.setCurrentItemFromTime(i);
        }
        ViewBinder.bind(this.viewPager);
        applyPageMargin();
    }

    public static EmojiItem[] createEmojiItems(int i, EventDecorations eventDecorations, int i2) {
        // Builds the two emoji slots for row i2. Both stay null when decorations or normalBitmaps
        // are missing, when there are fewer than three rows, or when the row is null or empty.
        // Each id in the row fills the slot at the same position, so a row may hold at most two
        // ids, and a null id leaves its slot null.
        EmojiItem[] emojiItemArr = {null, null};
        if (!(eventDecorations == null || eventDecorations.normalBitmaps == null || eventDecorations.rows.size() < 3)) {
            List list = (List) eventDecorations.rows.get(i2);
            if (list != null && !list.isEmpty()) {
                for (int i3 = 0; i3 < list.size(); i3++) {
                    String str = (String) list.get(i3);
                    if (str == null) {
                        emojiItemArr[i3] = null;
                    } else {
                        // A selector i of 0 takes the selected bitmap and any other value the
                        // normal one; ids starting with "emoji" also get a label, so a row
                        // ["emoji_x", null] yields one labelled item and a null.
                        Bitmap bitmap = (Bitmap) (i == 0 ? eventDecorations.selectedBitmaps : eventDecorations.normalBitmaps).get(str);
                        EmojiItem emojiItem = new EmojiItem(str, (String) eventDecorations.titles.get(str), bitmap);
                        if (str.startsWith("emoji")) {
                            emojiItem.label = (String) eventDecorations.labels.get(str);
                        }
                        emojiItemArr[i3] = emojiItem;
                    }
                }
            }
        }
        return emojiItemArr;
    }

    public static EventRow getItemAt(int i, List<EventRow> list) {
        // Any list with fewer than three rows, empty included, gives null; otherwise the row at i
        // is returned.
        if (list.isEmpty() || list.size() < 3) {
            return null;
        }
        return (EventRow) list.get(i);
    }
}
