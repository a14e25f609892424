package popup

import android.os.Bundle
import android.view.View
import subscreen.PopupFragment
import yw.AnimationListener

/** The cover-screen alert that grows into view when it opens. */
class ScaleAnimationHandler : PopupFragment(), AnimationListener {
    override fun popupAlertType(): Int = alertType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.scaleX = 0.8f
        view.scaleY = 0.8f
        view.animate().scaleX(1f).scaleY(1f).setDuration(300L).start()
    }

    /** Moves the alert's contents by [distance] along Y as its circle dismiss view is pressed (0 puts them back). */
    fun translateContents(distance: Float) {
        view?.animate()?.translationY(distance)?.setDuration(300L)?.start()
    }

    companion object {
        @JvmField
        var alertType = 1
    }
}
