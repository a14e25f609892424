package skintone

import android.content.Context

/** Spoken descriptions of stickers: the string `sticker_LABEL` where the app has one, else the label with its `_` as spaces. */
class SkinToneResolver private constructor() {
    fun getDescription(context: Context?, label: String): String {
        if (context != null) {
            val id = context.resources.getIdentifier("sticker_$label", "string", context.packageName)
            if (id != 0) return context.getString(id)
        }
        return label.replace('_', ' ')
    }

    companion object {
        private val instance = SkinToneResolver()

        @JvmStatic
        fun getInstance(): SkinToneResolver = instance
    }
}
