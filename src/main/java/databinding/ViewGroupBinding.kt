package databinding

import android.view.View
import android.widget.LinearLayout

/** The views of the repeat picker (layout repeat_picker); kind is the layout's number. */
class ViewGroupBinding(
    @JvmField val root: LinearLayout,
    @JvmField val bottomDivider: Any?,
    @JvmField val internalContainer: Any?,
    @JvmField val numberPicker: Any?,
    @JvmField val topDivider: Any?,
    @JvmField val unitPicker: Any?,
    @JvmField val kind: Int
)
