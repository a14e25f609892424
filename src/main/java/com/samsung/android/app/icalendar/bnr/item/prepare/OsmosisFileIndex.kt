/*
 * Gson JSON model holding OsmosisIndex's counts and sizes, plus a FileMetadata list and an
 * optional next index file name.
 */
package com.samsung.android.app.icalendar.bnr.item.prepare

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming or removing these fields, which Gson reads and writes by
 * reflection.
 */
@Keep
data class OsmosisFileIndex(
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
    @SerializedName("next_index_file")
    val nextIndexFile: String? = null,
    @SerializedName("file_metadata_list")
    val fileMetadataList: List<FileMetadata>,
    @SerializedName("untransferable_count")
    val untransferableCount: Int,
)
