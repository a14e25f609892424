/*
 * Enumerates categories, each constant wrapping its own AQIC value from the like-named AQIC call.
 */
package com.samsung.android.weather.api.unit

import androidx.annotation.Keep

@Keep
enum class AQICategory(val category: AQIC){
    NONE(AQIC.NONE()),
    CAI(AQIC.CAI()),
    ATMO(AQIC.ATMO()),
    CAQI(AQIC.CAQI()),
    DAQI(AQIC.DAQI()),
    EPA(AQIC.EPA()),
    HJ6332012(AQIC.HJ6332012()),
    IMECA(AQIC.IMECA()),
    NAQI(AQIC.NAQI()),
    UBA(AQIC.UBA())
}
