package widgetcore

import android.content.Context
import widgetbase.BaseWidget

/** A widget drawing that can also be asked by handle (the permission-less update of every widget). */
abstract class WidgetRenderer(variant: Int) : BaseWidget(variant) {
    abstract fun update(context: Context, handle: WidgetHandle)
}
