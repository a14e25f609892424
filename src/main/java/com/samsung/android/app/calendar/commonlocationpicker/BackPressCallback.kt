package com.samsung.android.app.calendar.commonlocationpicker

import androidx.activity.OnBackPressedCallback
import com.samsung.android.app.calendar.activity.DetailActivity
import fragment.DetailFragment

/**
 * The back key of a screen. Kind 1 (detail): an open editor goes back to the event it edits;
 * otherwise the screen closes.
 */
class BackPressCallback(@JvmField val activity: DetailActivity, @JvmField val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val presenter = activity.detailPresenter
        val detail = presenter?.view as DetailFragment?
        val shown = presenter?.item
        if (kind == 1 && detail != null && shown != null && detail.mode == DetailFragment.MODE_EDIT) {
            detail.showDetail(shown, presenter.instanceBegin())
        } else {
            activity.finish()
        }
    }
}
