package res

import com.samsung.android.calendar.R

/** Layouts the library views inflate. */
object ResLayout {
    @JvmField
    val detail_call_button = R.layout.detail_call_button
}
