/*
 * Updates come in through the widget handle. With the calendar permissions, the widget's items are
 * loaded and its layout is drawn with them and its settings. Without them, only the permission
 * view is drawn. Id 0 names no single widget, so it only runs the item load.
 */
package listwidget

import android.content.Context
import listdata.ListItemLoader
import listdata.ListSettingsLoader
import listlayout.ListWidgetLayout
import permission.Permissions
import widgetbase.WidgetId
import widgetcore.WidgetHandle
import widgetcore.WidgetRenderer
import widgetutil.WidgetSupport

/** Draws the list widget ([variant] 0): its coming events, or a line asking for the calendar permissions. */
class ListWidget(variant: Int) : WidgetRenderer(variant) {
    override fun update(context: Context, widgetId: WidgetId, fromUpdate: Boolean) {
        // For id 0 the load still runs, but its result is dropped and no layout is built.
        if (widgetId.id == 0) {
            ListItemLoader(context, 0).load(fromUpdate)
            return
        }
        ListWidgetLayout(context, widgetId.id, this).draw(
            widgetId.id, ListItemLoader(context, widgetId.id).load(fromUpdate),
            ListSettingsLoader(context, widgetId.id).load(), fromUpdate
        )
    }

    override fun updatePermissionView(context: Context, widgetId: WidgetId) {
        // Id 0 has no layout, so it draws nothing here either.
        if (widgetId.id != 0) ListWidgetLayout(context, widgetId.id, this).drawPermissionView(widgetId.id)
    }

    override fun update(context: Context, handle: WidgetHandle) {
        // Without these permissions the events cannot be read, so the permission line replaces the
        // list; a handle update always passes fromUpdate as true.
        if (WidgetSupport.hasPermissions(context, *Permissions.calendarPermissions)) {
            update(context, WidgetId(handle.appWidgetId), true)
        } else {
            updatePermissionView(context, WidgetId(handle.appWidgetId))
        }
    }
}
