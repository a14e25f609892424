/*
 * Gson type token that keeps the full generic type of a nullable array of nullable Ints available
 * for reflection-based parsing.
 */
package com.samsung.android.app.calendar.model.quickadd

import com.google.gson.reflect.TypeToken

class FrequentEventHourType : TypeToken<Array<Int?>?>()
