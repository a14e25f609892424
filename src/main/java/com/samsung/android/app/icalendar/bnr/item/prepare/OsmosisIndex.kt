/*
 * Gson JSON summary of one item type: its version, file-metadata flag, total count, total size and
 * untransferable count, with no file list.
 */
package com.samsung.android.app.icalendar.bnr.item.prepare

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep lets these fields survive shrinking for Gson's reflection.
 */
@Keep
data class OsmosisIndex(
    @SerializedName("item_type")
    val itemType: String,
    @SerializedName("item_type_version")
    val itemTypeVersion: Int,
    @SerializedName("is_file_metadata_type")
    val isFileMetadataType: Boolean,
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("total_size")
    val totalSize: Long,
    @SerializedName("untransferable_count")
    val untransferableCount: Int,
)
