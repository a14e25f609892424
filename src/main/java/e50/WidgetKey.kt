package e50

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.android.calendar.widget.countdown.data.CountdownSettings
import nr.ColorHelper
import oq.BackgroundState

/** The key of a countdown widget's settings on its setting screen; it makes the screen's [BackgroundState]. */
data class WidgetKey(@JvmField val widgetId: Int) : ViewModelProvider.Factory {
    override fun toString(): String = "countdown_$widgetId"

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val context: Context = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
        return BackgroundState(ColorHelper(context, this), CountdownSettings(context, widgetId)) as T
    }
}
