package emoji

import android.content.Context
import android.graphics.Bitmap
import loader.EmojiLoader

/**
 * The emoji stickers of events: an id `emoji_` followed by the emoji's code points in hex, joined
 * by `_` (a skin tone among them), e.g. `emoji_1f44d_1f3fd`. The picture is the emoji drawn by the loader.
 */
class EmojiRepository private constructor(private val loader: EmojiLoader) {
    class Emoji(@JvmField val id: String, @JvmField val unicode: String, @JvmField val bitmap: Bitmap) {
        fun getEmojiUnicodeWithSkinTone(): String = unicode
    }

    /** The emojis of [ids] that name one; other ids give none. */
    fun getEmojis(ids: Array<out String>): List<Emoji> = ids.mapNotNull { id ->
        val unicode = unicodeOf(id) ?: return@mapNotNull null
        Emoji(id, unicode, loader.load(unicode))
    }

    companion object {
        private var instance: EmojiRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, loader: EmojiLoader): EmojiRepository =
            instance ?: EmojiRepository(loader).also { instance = it }

        @JvmStatic
        fun unicodeOf(id: String): String? {
            if (!id.startsWith("emoji_")) return null
            val builder = StringBuilder()
            for (part in id.removePrefix("emoji_").split('_')) {
                val codePoint = part.toIntOrNull(16) ?: return null
                if (!Character.isValidCodePoint(codePoint)) return null
                builder.appendCodePoint(codePoint)
            }
            return if (builder.isEmpty()) null else builder.toString()
        }
    }
}
