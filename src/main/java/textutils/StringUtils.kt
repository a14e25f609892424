package textutils

import com.google.android.material.appbar.CollapsingToolbarLayout

/** Titles of screens with a collapsing app bar. */
object StringUtils {
    @JvmStatic
    fun setTitle(layout: CollapsingToolbarLayout?, title: CharSequence?) {
        stringutil.StringUtils.setCollapsingTitle(layout, title)
    }
}
