/*
 * Page-change listener that reacts only on selection, chosen by kind. For the timeline pager it
 * makes the selected page the one neighbours align to and lines them up; for the day popup it
 * records the index and stops both swipe cues. Any other kind does nothing.
 */
package em;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.samsung.android.app.calendar.view.month.eventpopup.EventPopupViewPager;
import com.samsung.android.app.calendar.view.month.eventpopup.EventPopupViewPagerCueView;

import com.samsung.android.app.calendar.view.timeline.main.TimelinePager;

/**
 * Keeps the pages of a pager in line when one is selected (form 0: the timeline pager; form 3:
 * the day popup, whose swipe cues end once another day is shown).
 */
public class ViewPagerInitAction implements ViewPager.OnPageChangeListener {
    private final ViewPager pager;
    private final int kind;

    public ViewPagerInitAction(ViewPager pager, int kind) {
        this.pager = pager;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 0) {
            TimelinePager timelinePager = (TimelinePager) pager;
            TimelineLayout layout = timelinePager.getLayoutAt(position);
            // The layout is null if the pager has not made that page.
            if (layout != null) {
                // Neighbours made later read this source to copy its scroll, so it is set before
                // syncing.
                timelinePager.setSourceLayoutForSibling(layout);
                timelinePager.syncSiblings();
            }
        } else if (kind == 3) {
            EventPopupViewPager popupPager = (EventPopupViewPager) pager;
            popupPager.setPageIndex(position);
            // Either cue may be absent, hence the null check on each.
            for (EventPopupViewPagerCueView cue : new EventPopupViewPagerCueView[] {popupPager.getLeftCueView(), popupPager.getRightCueView()}) {
                if (cue != null) {
                    cue.cancelCue();
                    cue.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
