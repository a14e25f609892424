/*
 * Gson type token for Array<Int>, so frequent event hours deserialize as an integer array.
 */
package com.samsung.android.app.calendar.model.quickadd

import com.google.gson.reflect.TypeToken

class FrequentEventHourTypeToken : TypeToken<Array<Int>>()
