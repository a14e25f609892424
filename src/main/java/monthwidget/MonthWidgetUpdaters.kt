package monthwidget

import android.content.ComponentName
import android.content.Context

/** The month widgets' updaters as the fallback worker asks for them (the view models of [MonthWidgetHelper]). */
object MonthWidgetUpdaters {
    @JvmStatic
    fun create(context: Context, reset: Boolean, ignoreQueryEvent: Boolean, appWidgetId: Int): MonthWidgetViewModel =
        MonthWidgetHelper.getViewModel(context, reset, ignoreQueryEvent, appWidgetId)

    @JvmStatic
    fun componentName(context: Context): ComponentName = MonthWidgetHelper.getComponentName(context)
}
