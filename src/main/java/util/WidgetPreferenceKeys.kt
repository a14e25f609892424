package util

/** The names under which one placed widget keeps its item in the app's settings file; "" for a value the kind does not keep. */
interface WidgetPreferenceKeys {
    fun getItemTypeKey(): String
    fun getItemIdKey(): String
    fun getStartDateKey(): String
    fun getVersionCodeKey(): String
    fun getVersionNameKey(): String
    fun getRemovedFlagKey(): String
    fun getDisplayModeKey(): String
}
