/*
 * A Gson type token that keeps the generic type HashSet<QuickAddSuggestionUsedItem> available at
 * runtime for serializing and deserializing used suggestions.
 */
package com.samsung.android.app.calendar.view.quickadd

import com.google.gson.reflect.TypeToken
import java.util.HashSet

class QuickAddSuggestionUsedItemsTypeToken : TypeToken<HashSet<QuickAddSuggestionUsedItem>>()
