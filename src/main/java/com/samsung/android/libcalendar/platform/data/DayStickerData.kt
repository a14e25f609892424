/*
 * Pairs a sticker ID and a sticker ID list with a Julian day, which Gson stores under the names a,
 * b and c.
 */
package com.samsung.android.libcalendar.platform.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class DayStickerData(
  @SerializedName("a") @JvmField var stickerId: String,
  @SerializedName("b") @JvmField var julianDay: Long,
  @SerializedName("c") @JvmField var stickerIdList: String
)
