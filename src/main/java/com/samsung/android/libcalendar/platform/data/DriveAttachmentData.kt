/*
 * Holds a Drive attachment's nullable string fields. Equality and hashing use only id, so entries
 * with the same id match in sets and maps even when their other fields differ.
 */
package com.samsung.android.libcalendar.platform.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class DriveAttachmentData(
  var id: String? = null,
  var name: String? = null,
  var url: String? = null,
  var mimeType: String? = null,
  var fileSize: String? = null,
  var fileType: String? = null,
  var thumbnail: String? = null,
  var accountName: String? = null
) : Serializable {
  override fun equals(other: Any?): Boolean {
    if (other != null && javaClass == other.javaClass) {
      // Two instances whose ids are both null count as equal, and hashCode gives both 0.
      return id == (other as DriveAttachmentData).id
    }
    return false
  }

  override fun hashCode(): Int {
    return id?.hashCode() ?: 0
  }
}
