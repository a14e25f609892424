/*
 * Exception subclass carrying only a message; @Keep retains it under code shrinking.
 */
package com.samsung.android.weather.api

import androidx.annotation.Keep

@Keep
class NotAllowedAppException(s: String) : Exception(s)
