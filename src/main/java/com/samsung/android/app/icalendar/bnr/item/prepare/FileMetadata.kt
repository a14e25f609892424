/*
 * Gson JSON entry that pairs a value string with the Long size of its data file.
 */
package com.samsung.android.app.icalendar.bnr.item.prepare

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FileMetadata(
    @SerializedName("value")
    val value: String,

    @SerializedName("data_file_size")
    val dataFileSize: Long,
)
