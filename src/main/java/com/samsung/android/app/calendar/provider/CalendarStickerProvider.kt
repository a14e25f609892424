/*
 * Serves sticker images and descriptions through a read-only content provider that answers two
 * kinds of query, picked by matching the URI. A preload query takes sticker ids as selection
 * arguments and returns one row per sticker found, with the image as compressed bytes and a
 * description. A conference query takes event ids, fills a per-event state from extended
 * properties and event columns, and resolves each event's sticker id to an image and description.
 * It then writes one row per event, choosing a fixed icon or the sticker by priority. The lookups
 * use the managers set in onCreate and return nothing when those are null.
 */
package com.samsung.android.app.calendar.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.CalendarContract
import collection.StickerMap
import com.samsung.android.app.calendar.commonlocationpicker.IconBitmapMapper
import com.samsung.android.calendar.R
import com.samsung.android.libcalendar.platform.googlesync.db.CalendarDatabase
import emoji.EmojiRepository as EmojiProvider
import event.EventStickerLoader
import function.FunctionAdapter
import icon.ConferenceIconLoader
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import loader.EmojiLoader
import qs.Logger
import manager.EmojiManager
import matcher.UriMatcherInitializer
import skintone.SkinToneResolver
import sticker.StickerContent
import sticker.StickerState
import util.CalendarUriUtils
import device.DeviceUtils

class CalendarStickerProvider : ContentProvider() {
    /**
     * Set in onCreate; stays null if onCreate failed, and then local-sticker lookups add no rows
     * and leave contents empty.
     */
    var stickerManager: EmojiManager? = null
    var emojiResolver: SkinToneResolver? = null
    var emojiProvider: EmojiProvider? = null
    /**
     * Built on first use; its match codes are compared against MATCHER_PRELOAD_STICKER and
     * MATCHER_CONFERENCE_STICKER in query.
     */
    val uriMatcher: Lazy<UriMatcher> = lazy(UriMatcherInitializer(1))

    override fun onCreate(): Boolean {
        return try {
            // requireContext throws IllegalStateException, a RuntimeException, when no context is
            // attached, so that case also ends in false.
            stickerManager = EmojiManager.getInstance(requireContext())
            emojiResolver = SkinToneResolver.getInstance()
            emojiProvider = EmojiProvider.getInstance(requireContext(), EmojiLoader(requireContext(), 0))
            CalendarDatabase.get(requireContext())
            true
        } catch (e: RuntimeException) {
            Logger.error(TAG, "Exception : ${e.message}")
            false
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        try {
            // The caller's package is used only for the log line, so a SecurityException falls
            // back to an empty string instead of failing the query.
            val callingPackage = try {
                callingPackage ?: ""
            } catch (e: SecurityException) {
                Logger.info(TAG, "Exception getting callingPackage : ${e.message}")
                ""
            }
            Logger.info(TAG, "query uri [$uri] from $callingPackage")
            return when (uriMatcher.value.match(uri)) {
                MATCHER_PRELOAD_STICKER -> {
                    // This throw is caught by the outer catch, so a missing or empty selection
                    // yields a null cursor, not an exception to the caller.
                    if (selectionArgs.isNullOrEmpty()) throw Exception("selectionArgs is null or empty")
                    val cursor = MatrixCursor(PRELOAD_COLUMNS)
                    try {
                        // Local rows are added before emoji rows; an id containing both type
                        // substrings produces one row from each path, and an id containing neither
                        // produces none.
                        addLocalStickerRows(cursor, selectionArgs)
                        addEmojiRows(cursor, selectionArgs)
                        cursor
                    } catch (e: Exception) {
                        Logger.error(TAG, "Exception on MATCHER_PRELOAD_STICKER : ${e.message}")
                        // The partly filled cursor is closed because the caller gets null in its
                        // place.
                        cursor.close()
                        null
                    }
                }
                MATCHER_CONFERENCE_STICKER -> {
                    if (selectionArgs.isNullOrEmpty()) throw Exception("selectionArgs is null or empty")
                    val context = context ?: return null
                    val cursor = MatrixCursor(CONFERENCE_COLUMNS)
                    try {
                        // Collect the sticker id of each event, then resolve images and descriptions for those ids.
                        val stickers = buildStickerMap(selectionArgs)
                        // Order matters: loadEventInfo runs after loadExtendedProperties and may
                        // overwrite the sticker id it set, depending on account type.
                        loadExtendedProperties(context, stickers)
                        EventStickerLoader.load(context, stickers)
                        loadEventInfo(context, stickers)

                        // Only events that ended up with a sticker id need an image lookup; each
                        // id becomes a key with an empty content that the resolvers fill in.
                        val hangoutStickers = stickers
                            .filter { (_, state) -> state.stickerId.isNotEmpty() }
                        val contents = hangoutStickers.map { (_, state) ->
                            state.stickerId to StickerContent().apply {
                                bitmap = null
                                description = ""
                            }
                        }.toMap(StickerMap<String, StickerContent>())

                        // The emoji resolver runs second, so for an id matching both type
                        // substrings its bitmap and description replace the local ones.
                        resolveLocalStickers(contents)
                        resolveEmojiUnicodes(contents)
                        addConferenceRows(context, stickers, contents, cursor)
                        cursor
                    } catch (e: Exception) {
                        Logger.error(TAG, "Exception on MATCHER_CONFERENCE : ${e.message}")
                        cursor.close()
                        null
                    }
                }
                else -> null
            }
        } catch (e: Exception) {
            Logger.error(TAG, "Exception : ${e.message}")
            return null
        }
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    /**
     * Writes are not supported; delete and update report -1 rather than a row count.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = -1

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = -1

    fun resolveLocalStickers(contents: StickerMap<String, StickerContent>) {
        // The sticker type is taken from a substring of the id, so any id containing "local" is
        // sent to the sticker manager.
        val localStickerIds = contents.keys.filter { it.contains(DB_TYPE_LOCAL) }.toTypedArray()
        if (localStickerIds.isEmpty()) return
        val om = stickerManager
        if (om != null) {
            for (sticker in om.getStickers(localStickerIds)) {
                // Returned stickers whose id has no key in contents are ignored; keys with no
                // returned sticker keep a null bitmap and empty description.
                contents[sticker.id]?.let { content ->
                    content.bitmap = sticker.bitmap
                    content.description = emojiResolver?.getDescription(context, sticker.label) ?: ""
                }
            }
        }
    }

    fun resolveEmojiUnicodes(contents: StickerMap<String, StickerContent>) {
        val emojiIds = contents.keys.filter { it.contains(DB_TYPE_EMOJI) }.toTypedArray()
        if (emojiIds.isEmpty()) return
        val emojiProvider = emojiProvider
        if (emojiProvider != null) {
            for (emojiObj in emojiProvider.getEmojis(emojiIds)) {
                contents[emojiObj.id]?.let { content ->
                    content.bitmap = emojiObj.bitmap
                    // The description is the emoji's unicode text with its skin tone applied, not
                    // a localized label as for local stickers.
                    content.description = emojiObj.getEmojiUnicodeWithSkinTone()
                }
            }
        }
    }

    fun addEmojiRows(cursor: MatrixCursor, requestedIds: Array<out String>) {
        val emojiIds = requestedIds.filter { it.contains(DB_TYPE_EMOJI) }.toTypedArray()
        if (emojiIds.isNotEmpty()) {
            val emojiProvider = emojiProvider
            if (emojiProvider != null) {
                for (emojiObj in emojiProvider.getEmojis(emojiIds)) {
                    // Each row follows PRELOAD_COLUMNS: id, image bytes (empty if the bitmap is
                    // null), then unicode text.
                    cursor.addRow(arrayOf(emojiObj.id, bitmapToBytes(emojiObj.bitmap), emojiObj.getEmojiUnicodeWithSkinTone()))
                }
            }
        }
    }

    fun addLocalStickerRows(cursor: MatrixCursor, stickerIds: Array<out String>) {
        val localIds = stickerIds.filter { it.contains(DB_TYPE_LOCAL) }.toTypedArray()
        if (localIds.isNotEmpty()) {
            val om = stickerManager
            if (om != null) {
                // One row per sticker the manager returns; the description is an empty string when
                // the resolver is null or returns null.
                for (sticker in om.getStickers(localIds)) {
                    cursor.addRow(
                        arrayOf(
                            sticker.id,
                            bitmapToBytes(sticker.bitmap),
                            emojiResolver?.getDescription(context, sticker.label) ?: "",
                        ),
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "CalendarStickerProvider"

        private const val MATCHER_PRELOAD_STICKER = 1
        private const val MATCHER_CONFERENCE_STICKER = 2

        /**
         * Matched as substrings anywhere in an id, not as a prefix.
         */
        private const val DB_TYPE_LOCAL = "local"
        private const val DB_TYPE_EMOJI = "emoji"

        /**
         * Column order must match the arrays passed to addRow in the preload and conference paths.
         */
        val PRELOAD_COLUMNS = arrayOf("sticker_id", "sticker_image", "content_description")
        val CONFERENCE_COLUMNS = arrayOf("event_id", "image", "content_description")

        /**
         * Fills stickerId and the conference flag of events that are already keys in stickers;
         * rows for other events are skipped by the safe calls.
         */
        fun loadExtendedProperties(context: Context, stickers: StickerMap<Long, StickerState>) {
            // The event ids are Longs joined with commas, for example keys 5 and 9 give "event_id
            // in (5, 9)"; the URI is opened as a sync adapter.
            val props = context.contentResolver.query(
                CalendarUriUtils.asSyncAdapter(
                    CalendarContract.ExtendedProperties.CONTENT_URI,
                    "calendar.sync@mail.example",
                    "com.google",
                ),
                arrayOf("event_id", "name", "value"),
                "event_id in (" + stickers.keys.joinToString() + ") AND (name=? OR name=?)",
                arrayOf("hangoutLink", "shared:secSticker"),
                null,
            ) ?: return
            props.use { cursor ->
                if (cursor.count == 0) return
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(cursor.getColumnIndexOrThrow("event_id"))
                    val name = cursor.getString(cursor.getColumnIndexOrThrow("name")) ?: ""
                    val value = cursor.getString(cursor.getColumnIndexOrThrow("value")) ?: ""
                    // Properties with an empty name or value leave the event state unchanged.
                    if (name.isEmpty() || value.isEmpty()) continue
                    // Given the selection, any name other than the sticker property is the
                    // conference-link property, and its presence alone sets conference to 1.
                    when (name) {
                        "shared:secSticker" -> stickers[eventId]?.stickerId = value
                        else -> stickers[eventId]?.conference = 1
                    }
                }
            }
        }

        /**
         * Sets wallet, invited and possibly stickerId for each event row whose id is a key in
         * stickers.
         */
        fun loadEventInfo(context: Context, stickers: StickerMap<Long, StickerState>) {
            val events = context.contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                arrayOf("_id", "selfAttendeeStatus", "account_type", "organizer", "secExtra4", "secExtra5"),
                "_id in (" + stickers.keys.joinToString() + ")",
                null,
                null,
            ) ?: return
            events.use { cursor ->
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                    val organizer = cursor.getString(cursor.getColumnIndexOrThrow("organizer")) ?: ""
                    val accountType = cursor.getString(cursor.getColumnIndexOrThrow("account_type")) ?: ""
                    val selfAttendee = cursor.getInt(cursor.getColumnIndexOrThrow("selfAttendeeStatus"))
                    val extra4 = cursor.getString(cursor.getColumnIndexOrThrow("secExtra4")) ?: ""
                    val extra5 = cursor.getString(cursor.getColumnIndexOrThrow("secExtra5")) ?: ""
                    val state = stickers[eventId] ?: continue
                    state.wallet = if (organizer == "local.samsungapps.samsungwallet") 1 else 0
                    // For the first two account types the sticker id comes from secExtra5, for
                    // types accepted by DeviceUtils from secExtra4, and otherwise the value from
                    // extended properties is kept; an empty column clears it.
                    state.stickerId = if ("com.osp.app.signin".equals(accountType, ignoreCase = true) ||
                        "com.samsung.android.mobileservice" == accountType
                    ) {
                        extra5
                    } else if (DeviceUtils.isSupportedAccountType(accountType)) {
                        extra4
                    } else {
                        state.stickerId
                    }
                    // Only a selfAttendeeStatus of exactly 3 sets invited to 1.
                    state.invited = if (selfAttendee == 3) 1 else 0
                }
            }
        }

        fun addConferenceRows(
            context: Context,
            stickers: StickerMap<Long, StickerState>,
            contents: StickerMap<String, StickerContent>,
            cursor: MatrixCursor,
        ) {
            // Falls back to the default icon when the image is not ready within 500 ms.
            val defaultBitmap = try {
                ConferenceIconLoader.loadIcon(context, false)
                    .thenApply(FunctionAdapter(IconBitmapMapper(context, 4), 24))
                    .get(500L, TimeUnit.MILLISECONDS)
            } catch (e: TimeoutException) {
                (ConferenceIconLoader.getDefaultIcon(context).drawable as BitmapDrawable).bitmap
            }
            val walletBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.calendar_ic_samsung_wallet)
            // The group drawable is rendered at its intrinsic size into a new ARGB bitmap; this
            // stays null if the drawable is missing.
            val groupBitmap: Bitmap? = context.getDrawable(R.drawable.ic_calendar_ic_group)?.let { drawable ->
                val w = drawable.intrinsicWidth
                val h = drawable.intrinsicHeight
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
            val samsungWalletDesc = context.getString(R.string.samsung_wallet)
            val googleMeetDesc = context.getString(R.string.google_meet)

            // Every event id passed in gets a row, even with no sticker: an empty image and empty
            // description.
            for ((eventId, state) in stickers) {
                cursor.addRow(
                    arrayOf(
                        eventId,
                        when {
                            // Image priority is conference, then invited, then wallet, then
                            // sticker; for example an event with both conference and wallet set
                            // gets the conference icon.
                            state.conference == 1 -> bitmapToBytes(defaultBitmap)
                            state.invited == 1 -> bitmapToBytes(groupBitmap)
                            state.wallet == 1 -> bitmapToBytes(walletBitmap)
                            state.stickerId.isNotEmpty() -> bitmapToBytes(contents[state.stickerId]?.bitmap)
                            else -> ByteArray(0)
                        },
                        when {
                            // Descriptions skip the invited case, so an invited event with a
                            // wallet or sticker shows the group icon with that description, and is
                            // null if its sticker id has no content entry.
                            state.conference == 1 -> googleMeetDesc
                            state.wallet == 1 -> samsungWalletDesc
                            state.stickerId.isNotEmpty() -> contents[state.stickerId]?.description
                            else -> ""
                        },
                    ),
                )
            }
        }

        /**
         * A null bitmap becomes an empty array, which is also what rows with no image carry.
         */
        fun bitmapToBytes(bitmap: Bitmap?): ByteArray {
            if (bitmap == null) return ByteArray(0)
            val stream = ByteArrayOutputStream()
            // Lossy WebP at quality 100 produces the bytes stored in the image column.
            bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 100, stream)
            return stream.toByteArray()
        }

        /**
         * Each id must parse as a Long; a non-numeric id throws NumberFormatException, which query
         * turns into a null cursor.
         */
        fun buildStickerMap(ids: Array<out String>): StickerMap<Long, StickerState> {
            return ids.map { id ->
                id.toLong() to StickerState().apply {
                    conference = 0
                    stickerId = ""
                    invited = 0
                    wallet = 0
                }
            }.toMap(StickerMap<Long, StickerState>())
        }
    }
}
