package matcher

import android.content.UriMatcher

/**
 * Builds a provider's URI matcher when first used; 1: the event sticker provider
 * (`CalendarStickerProvider`, authority [STICKER_AUTHORITY]): `preload_sticker` 1, `conference_sticker` 2.
 */
class UriMatcherInitializer(private val kind: Int) : () -> UriMatcher {
    override fun invoke(): UriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        when (kind) {
            1 -> {
                addURI(STICKER_AUTHORITY, "preload_sticker", 1)
                addURI(STICKER_AUTHORITY, "conference_sticker", 2)
            }
            else -> throw IllegalArgumentException("No matcher $kind")
        }
    }

    companion object {
        const val STICKER_AUTHORITY = "com.samsung.android.calendar.eventsticker"
    }
}
