package de

import android.content.Intent
import android.net.Uri
import java.util.function.Consumer

/**
 * Hands a countdown background image to the reopened setting screen; [kind] 2 the custom image, 3
 * its original, 4 the generated image, 5 its original.
 */
class IntentExtraConsumer(private val kind: Int, private val intent: Intent) : Consumer<Uri> {
    override fun accept(uri: Uri) {
        val key = when (kind) {
            2 -> "widget_countdown_temporary_custom_image"
            3 -> "widget_countdown_temporary_origin_custom_image"
            4 -> "widget_countdown_temporary_generated_image"
            5 -> "widget_countdown_temporary_origin_generated_image"
            else -> throw IllegalArgumentException("kind $kind")
        }
        intent.putExtra(key, uri)
    }
}
