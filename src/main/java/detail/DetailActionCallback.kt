package detail

import com.samsung.android.app.calendar.activity.DetailActivity

/**
 * One action button of the detail screen: 1 sticker, 4 repeat, 8 location (the editor's rows),
 * 22 edit, 23 delete, 15 close; the others are not shown.
 */
class DetailActionCallback(@JvmField val activity: DetailActivity, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val presenter = activity.detailPresenter ?: return
        when (kind) {
            1 -> presenter.openStickerPicker()
            4 -> presenter.openRepeat()
            8 -> presenter.openLocationPicker()
            22 -> presenter.edit()
            23 -> presenter.delete(false)
            15 -> presenter.close()
        }
    }
}
