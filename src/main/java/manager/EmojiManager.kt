package manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * The app's own (local) stickers, kept by the sticker store as pictures `stickers/ID.png` in the
 * app's files folder; a sticker's label is its id.
 */
class EmojiManager private constructor(private val folder: File) {
    class Sticker(@JvmField val id: String, @JvmField val bitmap: Bitmap?, @JvmField val label: String)

    /** The stickers of [ids] the store holds, in the order asked. */
    fun getStickers(ids: Array<out String>): List<Sticker> = ids.mapNotNull { id ->
        val file = File(folder, "$id.png")
        if (id.contains('/') || !file.isFile) null else Sticker(id, BitmapFactory.decodeFile(file.path), id)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): EmojiManager = EmojiManager(File(context.filesDir, "stickers"))
    }
}
