package util

import android.content.ClipDescription
import android.view.DragEvent

object StringUtils {
    /** A text field takes drops of text only. */
    @JvmStatic
    fun canAcceptDrop(event: DragEvent): Boolean {
        val description = event.clipDescription ?: return event.action == DragEvent.ACTION_DROP && event.clipData != null
        return description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)
    }
}
