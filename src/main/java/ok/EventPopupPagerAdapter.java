package ok;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.d_2;

import julian.JulianDayRange;
import vv.JulianDayBounds;

/**
 * The pages of the day popup: one day each, page 0 the first day of {@link JulianDayRange}; in
 * right-to-left locales the pages run backwards from {@link JulianDayBounds#MAX}, as
 * EventPopupViewPager.setCurrentItemFromTime counts them. Each page is tagged with its position.
 */
public class EventPopupPagerAdapter extends PagerAdapter {
    public static int getJulianDay(int position) {
        return d_2.isRtlWithNumber() ? JulianDayBounds.MAX - position : position + JulianDayRange.first;
    }

    @Override
    public int getCount() {
        return JulianDayRange.last - JulianDayRange.first + 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        EventPopupContentView page = new EventPopupContentView(container.getContext(), getJulianDay(position));
        page.setTag(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
