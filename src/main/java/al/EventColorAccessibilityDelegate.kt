package al

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button

/** Accessibility of a list item. Kind 12: an attendee item is read out as a button. */
class EventColorAccessibilityDelegate(@JvmField val owner: View, @JvmField val kind: Int) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (kind == 12) info.className = Button::class.java.name
    }
}
