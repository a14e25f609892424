package pinned

import util.WidgetPreferenceKeys

/**
 * The settings of a countdown widget made by pinning or of a countdown complication, widget
 * [appWidgetId]: item type (1 event, 2 task), item id (text), the occurrence's start, the app
 * version that stored them, a removed flag and the display mode.
 */
class CountdownPreferenceKeys(private val appWidgetId: Int) : WidgetPreferenceKeys {
    override fun getItemTypeKey() = "preferences_pinned_countdown_item_type_$appWidgetId"
    override fun getItemIdKey() = "preferences_pinned_countdown_item_id_$appWidgetId"
    override fun getStartDateKey() = "preferences_pinned_countdown_start_date_$appWidgetId"
    override fun getVersionCodeKey() = "preferences_pinned_countdown_version_code_$appWidgetId"
    override fun getVersionNameKey() = "preferences_pinned_countdown_version_name_$appWidgetId"
    override fun getRemovedFlagKey() = "preferences_pinned_countdown_removed_$appWidgetId"
    override fun getDisplayModeKey() = "preferences_pinned_countdown_display_mode_$appWidgetId"
}
