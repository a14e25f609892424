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
   * The rule depends on both objects' types. When both are 1, key and name are compared.
   * When neither is 1, only id is compared. Otherwise they are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other != null && javaClass == other.javaClass) {
      if ((type == 1) != ((other as LocalAttachmentData).type == 1)) return false
      return if (type == 1) {
        key == other.key && name == other.name
      } else {
        id == other.id
      }
    }
    return false
  }

  /**
   * Key and name are hashed when type is 1, otherwise only id is hashed.
   */
  override fun hashCode(): Int {
    return if (type == 1) 31 * (key?.hashCode() ?: 0) + (name?.hashCode() ?: 0) else id?.hashCode() ?: 0
  }
}
