package month;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import date.DateItem;
import infinitepager.InfinitePager;
import time.ZonedTime;

/**
 * The pager under the month views: maps pages to dates, keeps the selected date, hands dropped
 * pages to a cache for reuse and tells its listener which day and which page were chosen.
 */
public abstract class BaseMonthViewPager extends InfinitePager {
    public interface Listener {
        void onPageChanged(ZonedTime time);

        void onDaySelected(ZonedTime time);
    }

    /** Month pages dropped by the pager, reused for the next pages it needs. */
    public static final class PageCache {
        public final List<View> pages = new ArrayList<>();
    }

    public DateItem selectedTime;
    public PageCache pageCache = new PageCache();
    public final AtomicBoolean drawingEnabled = new AtomicBoolean(true);
    public Listener listener;

    public BaseMonthViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addPageListener(this::onPageChanged);
    }

    public Optional<View> getCurrentView() {
        return findPage(getCurrentItem());
    }

    public abstract int getListViewStubResId();

    public abstract void trimPageCache();

    public abstract int getPositionForTime(DateItem time);

    public abstract ZonedTime getTimeForPosition(int index, boolean keepDay);

    public abstract boolean isModeActive();

    public abstract void setDrawingFlag(boolean isDrawEnabled);

    public abstract void applyTimeToCurrentView(DateItem time);

    /** Shows the page of the time and selects it there. */
    public void setSelectedTime(DateItem time, boolean smooth) {
        selectedTime = time;
        moveToItem(getPositionForTime(time), smooth);
        applyTimeToCurrentView(time);
    }

    /** A day tapped on one of the pages. */
    public void selectDay(ZonedTime time) {
        selectedTime = time;
        applyTimeToCurrentView(time);
        if (listener != null) {
            listener.onDaySelected(time);
        }
    }

    private void onPageChanged(int position) {
        ZonedTime time = getTimeForPosition(position, false);
        if (time == null) {
            return;
        }
        selectedTime = time;
        applyTimeToCurrentView(time);
        if (listener != null) {
            listener.onPageChanged(time);
        }
    }

    /** Rebuilds the pages, e.g. after the events changed. */
    public void refresh() {
        trimPageCache();
        clearPages();
        populatePages();
        refreshMonthLayouts();
    }

    public void refreshMonthLayouts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbstractMonthLayout) {
                ((AbstractMonthLayout) child).refreshViews();
            }
        }
    }
}
