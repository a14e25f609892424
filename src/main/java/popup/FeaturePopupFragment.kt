package popup

import subscreen.PopupFragment

/** The cover-screen alert of a device with an LED cover: shown at once, with no opening animation. */
class FeaturePopupFragment : PopupFragment() {
    override fun popupAlertType(): Int = alertType

    companion object {
        @JvmField
        var alertType = 1
    }
}
