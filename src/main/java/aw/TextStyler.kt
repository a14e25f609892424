package aw

import android.content.Context
import android.widget.TextView

object TextStyler {
    /** An attendee the user cannot change is shown dimmed. */
    @JvmStatic
    fun applyStyle(context: Context, view: TextView, enabled: Boolean) {
        view.alpha = if (enabled) 1f else 0.4f
    }
}
