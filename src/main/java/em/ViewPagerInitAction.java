package em;

import androidx.viewpager.widget.ViewPager;

import com.samsung.android.app.calendar.view.timeline.main.TimelinePager;

/** Keeps the pages of a pager in line when one is selected (form 0: the timeline pager). */
public class ViewPagerInitAction implements ViewPager.OnPageChangeListener {
    private final TimelinePager pager;
    private final int kind;

    public ViewPagerInitAction(TimelinePager pager, int kind) {
        this.pager = pager;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 0) {
            TimelineLayout layout = pager.getLayoutAt(position);
            if (layout != null) {
                pager.setSourceLayoutForSibling(layout);
                pager.syncSiblings();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
