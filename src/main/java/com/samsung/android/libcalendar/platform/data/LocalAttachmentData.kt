package com.samsung.android.libcalendar.platform.data

import android.graphics.Bitmap

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

import java.io.Serializable

@Keep
class LocalAttachmentData : Serializable {
  @Expose
  var id: String? = null

  @Expose
  var key: String? = null

  @Expose
  var name: String? = null

  @Expose
  var url: String? = null

  @Expose
  var mimeType: String? = null

  @Expose
  var fileType: String? = null

  @Expose
  var fileSize: String? = null

  @Expose
  var filePath: String = ""

  @Expose
  var type = 0

  /**
   * Bitmap is left out of Java serialization and Gson output, so it is lost after a round trip.
   */
  @Transient
  var thumbnailBitmap: Bitmap? = null

  @Expose
  var accountName: String? = null

  @Expose
  var thumbnailUri: String? = null

  /**
   * The rule depends on the other object's type. When it is 1, key and name are compared.
   * Otherwise only id is compared.
   */
  override fun equals(other: Any?): Boolean {
    if (other != null && javaClass == other.javaClass) {
      return if ((other as LocalAttachmentData).type == 1) {
        key == other.key && name == other.name
      } else {
        id == other.id
      }
    }
    return false
  }

  /**
   * Only id is hashed.
   */
  override fun hashCode(): Int {
    return id?.hashCode() ?: 0
  }
}
