/*
 * Names the Intent extra keys; CommandApiImpl writes GO_TO_DETAIL, PACKAGE_NAME, FROM and
 * EXTERNAL_FROM, the last holding the caller's metadata key.
 */
package com.samsung.android.weather.api.command.impl

import androidx.annotation.Keep

@Keep
object Extra {
    const val ANCHOR_TYPE = "type"
    const val GO_TO_DETAIL = "goToDetail"
    const val ICON_CODE = "icon_code"
    const val IS_DAY = "is_day"
    const val LOCATION = "location_key"
    const val PACKAGE = "PACKAGE"
    const val PACKAGE_NAME = "package_name"
    const val FROM = "from"
    const val EXTERNAL_FROM = "externalFrom"
}
