package event

import android.content.Context
import android.provider.CalendarContract
import collection.StickerMap
import sticker.StickerState

/** The stickers picked for events in the calendar (`sticker_type`, a local sticker `local_TYPE`), for events with no sticker yet. */
object EventStickerLoader {
    @JvmStatic
    fun load(context: Context, stickers: StickerMap<Long, StickerState>) {
        if (stickers.isEmpty()) return
        context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events._ID, "sticker_type"),
            CalendarContract.Events._ID + " IN (" + stickers.keys.joinToString { "?" } + ") AND sticker_type>0",
            stickers.keys.map { it.toString() }.toTypedArray(),
            null,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val state = stickers[cursor.getLong(0)] ?: continue
                if (state.stickerId.isEmpty()) state.stickerId = "local_" + cursor.getInt(1)
            }
        }
    }
}
