/*
 * getLocationSummary opens a transaction on the IPC channel with request 8192 and stops it on the
 * first answer. It then hands the answer's "value" text to toSummaries, whose grouped map resumes
 * the caller's coroutine.
 */
package com.samsung.android.sdk.stkit.datasource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.android.sdk.stkit.entity.summary.RoomSummary
import com.samsung.android.sdk.stkit.entity.summary.RoomSummaryDetail
import com.samsung.android.sdk.stkit.entity.summary.RoomSummaryRawData
import com.samsung.android.sdk.stkit.entity.summary.RoomSummaryType
import com.samsung.android.service.stplatform.communicator.Request
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Asks the platform (request 8192) for the summary of each room: a JSON list of rows (room, kind,
 * label, status, icon), grouped here by room id. No answer payload gives null.
 */
internal class SummaryDataSource(private val ipcIF: IpcIF) {

    /**
     * Nothing here times out, so if the platform never answers the caller stays suspended.
     */
    suspend fun getLocationSummary(): Map<String, RoomSummary>? = suspendCoroutine { continuation ->
        ipcIF.startTransaction(Request(8192)) { response ->
            ipcIF.stopTransaction(Request(8192), isOsp = false)
            // A missing payload or a payload without a "value" key gives null without parsing.
            val json = response.p?.getString("value")
            continuation.resume(json?.let { toSummaries(it) })
        }
    }

    internal fun toSummaries(json: String): Map<String, RoomSummary> {
        // The anonymous TypeToken keeps the list's element type, so Gson builds RoomSummaryRawData
        // rows; malformed JSON makes Gson throw here.
        val rows: List<RoomSummaryRawData> = Gson().fromJson(json, object : TypeToken<List<RoomSummaryRawData>>() {}.type)
        // groupBy keeps rooms and rows in first-seen order, and the room name comes from each
        // room's first row. For example, rows with room ids A, B, A give A with two details, then
        // B with one.
        return rows.groupBy { it.roomId }.mapValues { (roomId, roomRows) ->
            RoomSummary(
                roomName = roomRows.first().roomName,
                roomId = roomId,
                summaries = roomRows.map { RoomSummaryDetail(RoomSummaryType.fromName(it.name), it.status, it.label, it.iconUrl) }
            )
        }
    }
}
