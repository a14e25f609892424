package menu

import android.view.MenuItem
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.samsung.android.app.calendar.widget.ImageCropActivity
import com.samsung.android.calendar.R

/**
 * The image crop screen's bottom buttons ([layout]): save crops and returns the image, cancel
 * closes the screen without one. [confirmCancel]: not used on this screen.
 */
class EmojiProvider(
    private val layout: DividerButtonLayout,
    private val activity: ImageCropActivity,
    private val confirmCancel: Boolean
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.app_bar_menu_save -> activity.cropAndReturn()
            R.id.app_bar_menu_cancel -> activity.finishWithCancel()
            else -> return false
        }
        return true
    }
}
