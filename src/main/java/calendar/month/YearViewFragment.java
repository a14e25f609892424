/*
 * Shows one page per year in a pager, with 135 pages that map to the years 1902 through 2036, in
 * reverse order in right-to-left layouts. selectedTime is the fragment's shared state: it is set
 * from the start arguments or saved state, changed on page swipes and on incoming events of type
 * 32, and sent out to the CalendarController as an event of type 1024. When navigatingFromZoom is
 * set, leaving the fragment plays a zoom-and-fade animation instead of the default. The pager
 * adapter builds each YearView from a copy of selectedTime with only the year replaced.
 */
package calendar.month;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import anim.DragInterpolator;
import com.android.calendar.AllInOneActivity;
import com.android.calendar.CalendarController;
import com.android.calendar.CalendarController.EventInfo;
import com.android.calendar.CalendarController.OnEventListener;
import com.android.calendar.CalendarInputFilters;
import com.android.calendar.CalendarUtils;
import com.samsung.android.calendar.R;
import pager.PagerAdapterBase;
import app.calendar.time.CalendarTime;

public class YearViewFragment extends Fragment implements OnEventListener {
    public AllInOneActivity activity;
    public CalendarController eventManager;
    public CalendarTime selectedTime = new CalendarTime();
    public CalendarTime tempTime;
    public ViewPager yearPager;
    public YearPagerAdapter pagerAdapter;
    /**
     * Static, so it is shared by all instances; onCreateAnimator clears it once the exit animation
     * is built, and onEventUpdated ignores events while it is set.
     */
    public static boolean navigatingFromZoom = false;
    public Runnable refreshTask = new Runnable() {
        public void run() {
            // Only when l0() returns true does selectedTime switch to the timezone
            // CalendarUtils.getTimeZone gives; all-day times are then moved to midnight so the
            // date stays the same.
            if (l0()) {
                String timezoneID = CalendarUtils.getTimeZone(w(), this);
                selectedTime.changeTimezone(timezoneID);

                if (selectedTime.isAllDay()) {
                    selectedTime.setHour(0);
                    selectedTime.setMinute(0);
                    selectedTime.setSecond(0);
                    selectedTime.normalize();
                }
            }
        }
    };

    public ViewPager.j_2 pageListener = new ViewPager.j_2() {
        @Override
        public void a(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void b(final int position) {
        }

        @Override
        public void c(int position) {
            // The passed position is replaced by the pager's current item, and the year is set
            // from it: position 120 gives 2022, or 1916 in right-to-left layouts.
            position = yearPager.getCurrentItem();
            if (!CalendarUtils.isRtlLayout()) {
                YearViewFragment.this.selectedTime.setYear(position + 1902);
            } else {
                YearViewFragment.this.selectedTime.setYear(2036 - position);
            }
            YearViewFragment.this.selectedTime.normalize();
            final YearView selectedView = YearViewFragment.this.getCurrentYearView();
            if (selectedView != null) {
                selectedView.setSelectedTime(YearViewFragment.this.selectedTime);
                final AccessibilityManager access = (AccessibilityManager) YearViewFragment.this.w().getSystemService(Context.ACCESSIBILITY_SERVICE);
                // The year is announced only while touch exploration is on.
                if (access != null && access.isTouchExplorationEnabled()) {
                    selectedView.announceYear(YearViewFragment.this.selectedTime.getYear());
                }
            }
            if (eventManager != null) {
                // Tells the controller about the new year with selectedTime as both start and end.
                eventManager.sendEvent(this, 1024L,
                        selectedTime, selectedTime, -1, 0);
            }
        }
    };

    public static YearViewFragment newInstance(long time) {
        YearViewFragment fragment = new YearViewFragment();
        Bundle args = new Bundle();
        args.putLong("key_initial_time", time);
        // The time is stored under "key_initial_time", which B0 reads back through A().
        fragment.H1(args);
        return fragment;
    }

    @Override
    public void B0(Bundle savedState) {
        super.B0(savedState);

        if (A() == null) {
            return;
        }
        long timemillis = A().getLong("key_initial_time");
        CalendarTime tempTime = new CalendarTime();
        tempTime.setMillis(timemillis);
        // checkYearRange's sign decides the start time: 0 means now, an in-range value is used as
        // given, and values before or after the supported range are clamped to 1 January 1902 or
        // 31 December 2036.
        int retStatus = CalendarInputFilters.checkYearRange(tempTime);
        if (timemillis == 0) {
            selectedTime.setToNow();
        } else if (retStatus == 0) {
            selectedTime.setMillis(timemillis);
        } else if (retStatus < 0) {
            tempTime.setDate(1, 0, 1902);
            selectedTime.setFrom(tempTime);
        } else {
            tempTime.setDate(31, 11, 2036);
            selectedTime.setFrom(tempTime);
        }
    }

    @Override
    public void W0() {
        super.W0();
        refreshViews(selectedTime);
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public Animator onCreateAnimator(final int transit, final boolean enter, final int nextAnim) {

        // Builds the animation only when leaving after a zoom; the flag is cleared first, so it
        // runs at most once per zoom even if no YearView is found.
        if (!enter && navigatingFromZoom) {
            navigatingFromZoom = false;
            final YearView currentView = getCurrentYearView();
            if (currentView == null) {
                return null;
            }
            final int x = currentView.getDistanceX();
            final int y = currentView.getDistanceY();

            // Sets MonthFragment.pendingRefresh so the month side knows to refresh after this
            // zoom.
            MonthFragment.pendingRefresh = true;

            final ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 3.33f);
            scaleX.setDuration(470);
            final ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 3.33f);
            scaleY.setDuration(470);
            final ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
            alpha.setDuration(130);
            // The translation is the view's distance scaled by the same 3.33 factor, so the move
            // keeps pace with the 3.33x scale-up over 470 ms while the fade ends after 130 ms.
            final ObjectAnimator translateX = ObjectAnimator.ofFloat(this, "x", 0.0f, 3.33f * x);
            translateX.setDuration(470);
            final ObjectAnimator translateY = ObjectAnimator.ofFloat(this, "y", 0.0f, 3.33f * y);
            translateY.setDuration(470);

            final AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(scaleX, scaleY, alpha, translateX, translateY);
            animSet.setInterpolator(new DragInterpolator());
            return animSet;
        }
        return null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A saved "key_restore_time" from X0 overrides the time set in B0.
        if (savedInstanceState != null && savedInstanceState.containsKey("key_restore_time")) {
            selectedTime.setMillis(savedInstanceState.getLong("key_restore_time"));
        }
        refreshTask.run();
        final View v = inflater.inflate(R.layout.year_view, container, false);
        // The pager must exist before setCurrentItem below; eventManager is set in onAttach and
        // must be non-null here.
        setupPager(v);
        eventManager.sendEvent(this, 1024L, selectedTime, selectedTime, -1, 0);
        J1(true);
        if (!CalendarUtils.isRtlLayout()) {
            // Page index from year: 2022 gives 120, or 14 in right-to-left layouts.
            this.yearPager.setCurrentItem(this.selectedTime.getYear() - 1902);
        } else {
            this.yearPager.setCurrentItem(2036 - this.selectedTime.getYear());
        }
        return v;
    }

    @Override
    public void R0() {
        super.R0();
        final FragmentManager fm = w().w();
        final FragmentTransaction ft = fm.l();
        // Looks up the fragment tagged "YearViewZoomIn"; if it exists and q0() is false, m and g
        // are called on the transaction, and an IllegalStateException from them is ignored.
        final Fragment editFragment = fm.g0("YearViewZoomIn");
        if (editFragment != null && !editFragment.q0()) {
            try {
                ft.m(editFragment);
                ft.g();
            } catch (IllegalStateException ex) {
            }
        }
    }

    @Override
    public void X0(final Bundle bundle) {
        // normalize returns the time in milliseconds, which onCreateView reads back under the same
        // key.
        bundle.putLong("key_restore_time", this.selectedTime.normalize());
        super.X0(bundle);
    }

    public final void onEventUpdated(final EventInfo event) {
        if (yearPager == null) {
            return;
        }
        if (eventManager == null || navigatingFromZoom) {
            return;
        }

        // When the event lands in another year, the change is sent on to the controller as event
        // 1024 before the pager moves.
        if (event.selectedTime.getYear() != selectedTime.getYear()) {
            eventManager.sendEvent(this, 1024L, event.selectedTime, event.selectedTime, -1, 0);
        }

        if (yearPager == null) {
            return;
        }

        int i = event.selectedTime.getYear() - 1902;
        if (CalendarUtils.isRtlLayout()) {
            i = 2036 - event.selectedTime.getYear();
        }
        // Computed before the pager moves: the zoom animation only starts when the event's year is
        // already the current page.
        final boolean zoomTo = (yearPager.getCurrentItem() == i);

        // A negative index means the year lies outside 1902..2036 for this layout, and the event
        // is dropped.
        if (i < 0) {
            return;
        }
        // Used as setCurrentItem's smooth-scroll flag: a change of at most one year scrolls, e.g.
        // 2020 to 2021; a larger one such as 2020 to 2022 jumps straight to the page.
        final boolean noscroll = event.selectedTime.getYear() - selectedTime.getYear() >= -1
                && event.selectedTime.getYear() - selectedTime.getYear() <= 1;
        selectedTime.setFrom(event.selectedTime);
        yearPager.setCurrentItem(i, noscroll);
        if (getCurrentYearView() != null) {
            getCurrentYearView().setSelectedTime(selectedTime);
            if (zoomTo) {
                getCurrentYearView().startZoomAnimation();
            }
        }
    }

    public YearView getCurrentYearView() {
        if (yearPager == null) {
            return null;
        }
        for (int i = 0; i < yearPager.getChildCount(); i++) {
            final YearView year = (YearView) yearPager.getChildAt(i);
            // A YearView's year field holds the pager position it was built for, so it is compared
            // with the current item rather than with a calendar year.
            if (year.year == yearPager.getCurrentItem()) {
                return year;
            }
        }
        return null;
    }

    public final void refreshViews(final CalendarTime time) {
        refreshTask.run();
    }

    public final void setupPager(final View v) {
        this.yearPager = (ViewPager) v.findViewById(R.id.year_pager);
        this.pagerAdapter = new YearPagerAdapter(w());
        this.yearPager.setAdapter(this.pagerAdapter);
        this.yearPager.setOnPageChangeListener(this.pageListener);
    }

    @Override
    public void onEvent(final EventInfo event) {
        // Only events of type 32 reach onEventUpdated; all others are ignored.
        if (event.eventType != 32) {
            return;
        }
        onEventUpdated(event);
    }

    @Override
    public long getYearViewId() {
        return 32800L;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.eventManager = CalendarController.getInstance(activity);
        if (activity instanceof AllInOneActivity) {
            this.activity = (AllInOneActivity) activity;
        }
        // tempTime starts in the timezone CalendarUtils.getTimeZone returns for the activity.
        this.tempTime = new CalendarTime(CalendarUtils.getTimeZone(activity, null));
    }

    public class YearPagerAdapter extends PagerAdapterBase {

        @Override
        public void a(final View container, final int position, final Object item) {
            ((ViewPager) container).removeView((View) item);
        }

        @Override
        public void c(final View container) {
        }

        @Override
        public int e() {
            // 135 matches the years 1902 through 2036 that the positions map to.
            return 135;
        }

        @Override
        public Object h(final View container, final int position) {
            final YearView y = new YearView(YearViewFragment.this.w(), position);
            final CalendarTime temp = new CalendarTime();
            // Copies selectedTime so the page keeps the selected date and time but carries its own
            // year.
            temp.setFrom(YearViewFragment.this.selectedTime);
            if (!CalendarUtils.isRtlLayout()) {
                temp.setYear(position + 1902);
            } else {
                temp.setYear(2036 - position);
            }
            temp.normalize();
            y.setSelectedTime(temp);
            ((ViewPager) container).addView(y, 0);
            return y;
        }

        @Override
        public boolean j(final View view, final Object object) {
            return view == object;
        }

        @Override
        public void q(final View container) {
        }

        public YearPagerAdapter(final Activity activity) {
        }
    }

}
