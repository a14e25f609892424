/*
 * Builds pages on demand: createView turns a pager position into a year and gives every page the
 * same month listener.
 */
package nm;

import android.view.View;
import android.view.ViewGroup;

import infinitepager.InfinitePagerAdapter;
import vv.DateState;

/** One page per year from 1902 to DateState.MAX_YEAR, counted backwards in right-to-left locales. */
public class YearPagerAdapter extends InfinitePagerAdapter {
    private final YearPageView.OnMonthClickListener onMonthClickListener;

    public YearPagerAdapter(YearPageView.OnMonthClickListener onMonthClickListener) {
        this.onMonthClickListener = onMonthClickListener;
    }

    @Override
    public int getCount() {
        // Both ends are counted: the years 1902 through MAX_YEAR inclusive.
        return DateState.MAX_YEAR - 1902 + 1;
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        YearPageView page = new YearPageView(parent.getContext());
        // Left to right, position 0 is 1902 and position 1 is 1903; right to left, position 0 is
        // MAX_YEAR and position 1 is MAX_YEAR - 1.
        page.setYear(com.bumptech.glide.d_2.isRtlWithNumber() ? DateState.MAX_YEAR - position : position + 1902);
        page.setOnMonthClickListener(onMonthClickListener);
        return page;
    }
}
