/*
 * Gson type token for ArrayList<Int>, so color lists keep their element type when deserialized.
 */
package com.samsung.android.app.calendar.model.quickadd

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ColorListTypeToken : TypeToken<ArrayList<Int>>()
