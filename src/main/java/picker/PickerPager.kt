/*
 * A ViewPager whose pages are PickerGridView grids, one per page, built on demand by an inner
 * PagerAdapter; subclasses map pages to years and choose the page layout and count. setInitialTime
 * stores the chosen time, installs the adapter on first use or rebuilds the pages later, and then
 * moves to the page of that time's year. A cell tapped on any page hands its time to this pager's
 * onItemPicked.
 */
package picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import date.DateItem
import pickerconfig.PickerMode
import time.ZonedTime

/**
 * Pages of the month or year picker: page n shows the grid (getChildViewLayoutId) of
 * pageToYear(n); a tapped cell goes to onItemPicked.
 */
abstract class PickerPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    var pickerType = PickerMode.MONTH
    var selectedTime: ZonedTime = ZonedTime.now()
        private set
    var onItemPicked: ((ZonedTime) -> Unit)? = null

    abstract fun pageToYear(page: Int): Int

    abstract fun getChildViewLayoutId(): Int

    abstract fun getCurrentYear(): Int

    abstract fun getPageCount(): Int

    abstract fun setCurrentItemFromYear(year: Int)

    /** Marks initialTime (a ZonedTime) as selected and shows its page. */
    open fun setInitialTime(initialTime: DateItem) {
        selectedTime = (initialTime as ZonedTime).copy()
        // The first call creates the adapter, which makes the ViewPager build its pages; later
        // calls only refresh them.
        if (adapter == null) {
            adapter = GridAdapter()
        } else {
            adapter?.notifyDataSetChanged()
        }
        // This runs after the adapter is set so that the target page is within the adapter's
        // count.
        setCurrentItemFromYear(selectedTime.getYear())
    }

    fun setCurrentPage(page: Int, smoothScroll: Boolean) {
        setCurrentItem(page, smoothScroll)
    }

    private inner class GridAdapter : PagerAdapter() {
        override fun getCount() = getPageCount()

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every live page, so
         * each grid is bound again with the new selectedTime.
         */
        override fun getItemPosition(obj: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val grid = LayoutInflater.from(container.context)
                .inflate(getChildViewLayoutId(), container, false) as PickerGridView
            // Each grid gets its page's year and the pager's selectedTime only here, at creation;
            // a live page changes only when it is recreated.
            grid.bind(pageToYear(position), selectedTime)
            // onItemPicked is read at tap time, so a listener set after the page was built still
            // receives picks.
            grid.onItemPicked = { onItemPicked?.invoke(it) }
            container.addView(grid)
            return grid
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
