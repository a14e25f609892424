package callback

import android.hardware.display.DisplayManager
import android.view.Display
import com.samsung.android.app.calendarnotification.view.CustomHeadUpService

/**
 * Display changes for the heads-up service ([kind] 1): when the default display changes size
 * (a fold or unfold) the overlay is laid out again for it.
 */
class DisplayChangeListener(private val service: CustomHeadUpService, private val kind: Int) : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) {
    }

    override fun onDisplayRemoved(displayId: Int) {
    }

    override fun onDisplayChanged(displayId: Int) {
        if (kind != 1 || displayId != Display.DEFAULT_DISPLAY) {
            return
        }
        val view = service.headUpView ?: return
        val container = view.container ?: return
        val manager = view.windowManager ?: return
        if (!view.isShowing || service.displayContext == null) {
            return
        }
        service.lastDisplayId = displayId
        view.layoutParams = service.createLayoutParams()
        manager.updateViewLayout(container, view.layoutParams)
    }
}
