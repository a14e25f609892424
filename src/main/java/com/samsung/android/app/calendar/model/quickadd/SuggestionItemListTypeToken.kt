/*
 * Gson type token for ArrayList<QuickAddSuggestionItem>, so deserialized elements come back as
 * suggestion items instead of generic maps.
 */
package com.samsung.android.app.calendar.model.quickadd

import com.google.gson.reflect.TypeToken
import com.samsung.android.app.calendar.view.quickadd.QuickAddSuggestionItem

import java.util.ArrayList

class SuggestionItemListTypeToken : TypeToken<ArrayList<QuickAddSuggestionItem>>()
