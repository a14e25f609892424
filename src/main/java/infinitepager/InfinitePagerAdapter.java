package infinitepager;

import android.view.View;
import android.view.ViewGroup;

/** Makes the page views of an {@link InfinitePager}. */
public abstract class InfinitePagerAdapter {
    public abstract int getCount();

    /** A view showing the page at position; the pager tags it with the position. */
    public abstract View createView(ViewGroup parent, int position);

    /** Called when the pager drops a page it no longer keeps. */
    public void destroyView(ViewGroup parent, View view, int position) {
    }
}
