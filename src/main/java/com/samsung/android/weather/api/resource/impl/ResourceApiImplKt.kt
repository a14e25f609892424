/*
 * ResourceApiImpl prints "--" instead of formatting a temperature equal to 999.
 */
package com.samsung.android.weather.api.resource.impl

const val ABNORMAL_TEMP = 999
const val ABNORMAL_TEMP_F = 999F
const val ABNORMAL_VALUE = "--"
