package sticker

import android.graphics.Bitmap

/** The picture and spoken description of one sticker id. */
class StickerContent {
    var bitmap: Bitmap? = null
    var description: String? = null
}
