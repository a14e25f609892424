package ok;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.samsung.android.app.calendar.view.month.eventpopup.EventPopupViewPager;
import com.samsung.android.app.calendar.view.month.eventpopup.EventPopupViewPagerCueView;
import com.samsung.android.calendar.R;

import java.util.function.IntConsumer;

/**
 * The day popup over the month view: an {@link EventPopupViewPager} with a page per day, the
 * swipe cues on its sides. It opens on a day, a swipe shows the next or previous day (the listener
 * hears the new day), a tap outside the popup or the back key closes it.
 */
public class EventPopup {
    /** How long the swipe cues stay before they hide, in milliseconds. */
    static final long CUE_DURATION = 1000L;

    public final View container;
    public final EventPopupViewPager pager;
    private final IntConsumer onDayChanged;

    public EventPopup(Activity activity, IntConsumer onDayChanged) {
        this.onDayChanged = onDayChanged;
        container = activity.findViewById(R.id.event_popup);
        pager = activity.findViewById(R.id.event_popup_pager);
        pager.setLeftCueView(activity.findViewById(R.id.event_popup_left_cue));
        pager.setRightCueView(activity.findViewById(R.id.event_popup_right_cue));
        pager.getLeftCueView().setDirection(CueDirection.BACK);
        pager.getRightCueView().setDirection(CueDirection.FORWARD);
        pager.setAdapter(new EventPopupPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int julianDay = EventPopupPagerAdapter.getJulianDay(position);
                pager.setSelectedTime(julianDay);
                EventPopup.this.onDayChanged.accept(julianDay);
            }
        });
        container.setOnClickListener(v -> close());
    }

    public boolean isOpen() {
        return container.getVisibility() == View.VISIBLE;
    }

    /** Opens the popup on the day and plays the swipe cues once. */
    public void open(int julianDay) {
        container.setVisibility(View.VISIBLE);
        pager.setSelectedTime(julianDay);
        playCue(pager.getLeftCueView());
        playCue(pager.getRightCueView());
    }

    public void close() {
        pager.getLeftCueView().cancelCue();
        pager.getRightCueView().cancelCue();
        container.setVisibility(View.GONE);
    }

    /** The day shown, or -1 while the popup is closed. */
    public int getShownJulianDay() {
        return isOpen() ? EventPopupPagerAdapter.getJulianDay(pager.getCurrentItem()) : -1;
    }

    private static void playCue(EventPopupViewPagerCueView cue) {
        cue.handler.removeCallbacks(cue.getHideCueRunnable());
        cue.setCancelled(false);
        cue.setVisibility(View.VISIBLE);
        cue.setCueAnimatorSet(EventPopupViewPagerCueView.getCueArrowAnimatorOf(cue));
        cue.getCueAnimatorSet().start();
        cue.handler.postDelayed(cue.getHideCueRunnable(), CUE_DURATION);
    }
}
